/*
 * On click, hands the card's summary text to AppLinkHelper.share, using the card's activity as the
 * context.
 */
package com.brineno.mybus.ui;

import android.view.View;

import com.brineno.mybus.util.AppLinkHelper;

public final class ShareClickListener implements View.OnClickListener {

	final RouteCardView card;

	public ShareClickListener(RouteCardView routeCardView) {
		this.card = routeCardView;
	}

	@Override
	public final void onClick(View v) {
		new AppLinkHelper(card.activity).share(card.summary);
	}

}
