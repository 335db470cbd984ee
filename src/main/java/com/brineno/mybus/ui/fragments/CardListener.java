package com.brineno.mybus.ui.fragments;

import java.util.ArrayList;

/**
 * Callback interface for Card Task Result
 */
public interface CardListener {

	/**
	 * Receives the card views built for NearestStop, to be stacked in its content view.
	 */
	public void addCardViews(ArrayList cards);
	
	/**
	 * Receives the marker list later sent to the map screen.
	 */
	public void setMarkers(ArrayList markers);

}
