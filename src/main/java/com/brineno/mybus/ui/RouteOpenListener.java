/*
 * Opens RouteStopsList for one route when clicked, passing the card's source, destination and the
 * route id as the SRC, DEST and ROUTE_ID extras.
 */
package com.brineno.mybus.ui;

import android.content.Intent;
import android.view.View;

public final class RouteOpenListener implements View.OnClickListener {

	final RouteCardView card;
	String routeid;

	public RouteOpenListener(RouteCardView routeCardView, String id) {
		this.card = routeCardView;
		this.routeid = id;
	}

	@Override
	public final void onClick(View v) {
		// Read at click time, so changes made to the card after this listener was created are
		// used.
		String src = card.source;
		String dest = card.destination;

		Intent intent = new Intent(card.activity, RouteStopsList.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("SRC", src);
		intent.putExtra("DEST", dest);
		intent.putExtra("ROUTE_ID", routeid);

		card.activity.startActivityForResult(intent, 0);
	}
}
