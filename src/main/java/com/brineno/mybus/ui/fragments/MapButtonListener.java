package com.brineno.mybus.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.brineno.mybus.ui.Maps;
import com.brineno.mybus.util.LocationMarker;

import java.util.ArrayList;

final class MapButtonListener implements View.OnClickListener {

	final NearestStop nearestStop;

	MapButtonListener(NearestStop nearestStop) {
		this.nearestStop = nearestStop;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent(nearestStop.getContext(),Maps.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// With no location, only the markers from setMarkers are sent. Otherwise the user's
		// position is appended to a copy of that list, so each tap sends it once.
		ArrayList markers = new ArrayList(nearestStop.markers);
		if(nearestStop.location != null)
			markers.add(new LocationMarker(nearestStop.location.getLatitude(), 
					nearestStop.location.getLongitude(), "You Are Here"));
		// Maps reads the list back under the key "MARKER_LIST".
		i.putExtra("MARKER_LIST", markers);
		nearestStop.getContext().startActivity(i);
	}
}
