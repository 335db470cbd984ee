/*
 * Delivers the card task's results to NearestStop: the cards are stacked in its stop content
 * container, and the marker list is stored for the map button.
 */
package com.brineno.mybus.ui.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

final class CardListCallback implements CardListener {

	final NearestStop nearestStop;

	CardListCallback(NearestStop nearestStop) {
		this.nearestStop = nearestStop;
	}

	@Override
	public final void addCardViews(ArrayList cards) {
		// This id is used only when the container is empty. Otherwise each card's id is the last
		// child's id plus 125, so a last child of 250 gives 375.
		int id = 125;
		for(int i=0;i<cards.size();i++) {
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)
					((CardView) cards.get(i)).getLayoutParams();
			View prevView = nearestStop.nearStopContent.getChildAt(
					nearestStop.nearStopContent.getChildCount()-1);

			if(prevView != null) {
				layout.addRule(RelativeLayout.BELOW, prevView.getId());
				id = prevView.getId() +125;
			}
			((CardView) cards.get(i)).setLayoutParams(layout);
			((CardView) cards.get(i)).setId(id);
			nearestStop.nearStopContent.addView((View) cards.get(i));
		}
	}

	@Override
	public final void setMarkers(ArrayList markersList) {
		// Stored by reference, not copied; MapButtonListener copies it before adding the user's
		// position.
		nearestStop.markers = markersList;
	}
}
