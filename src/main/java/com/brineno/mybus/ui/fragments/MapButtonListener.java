package com.brineno.mybus.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.brineno.mybus.ui.Maps;
import com.brineno.mybus.util.LocationMarker;

final class MapButtonListener implements View.OnClickListener {

	final NearestStop nearestStop;

	private MapButtonListener(NearestStop nearestStop) {
		this.nearestStop = nearestStop;
	}

	MapButtonListener(NearestStop nearStop, byte b) {
		this(nearStop);
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(nearestStop.getContext(),Maps.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// With no location, only the markers from setMarkers are sent. Otherwise the user's
		// position is appended to that same list.
		if(nearestStop.location != null)
			nearestStop.markers.add(new LocationMarker(nearestStop.location.getLatitude(), 
					nearestStop.location.getLongitude(), "You Are Here"));
		// Maps reads the list back under the key "MARKER_LIST".
		i.putExtra("MARKER_LIST", nearestStop.markers);
		nearestStop.getContext().startActivity(i);
	}
}
