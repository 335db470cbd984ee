/*
 * Shows a map with markers passed in through the MARKER_LIST extra. onCreate loads the layout,
 * hands this activity to the map fragment's delegate so that onMapReady gets called, and reads the
 * list of LocationMarker objects. onMapReady makes three calls with true on the map's UiSettings,
 * adds one marker per entry and moves the camera to any entry labelled "You Are Here". markers is
 * the only state the two methods share.
 */
package com.brineno.mybus.ui;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.common.internal.be;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.f;
import com.google.android.gms.maps.h;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.brineno.mybus.R;
import com.brineno.mybus.util.LocationMarker;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * This shows how to create a simple activity with a map and markers on the map.
 */
public class Maps extends FragmentActivity implements OnMapReadyCallback {

	private GoogleMap map;
	private ArrayList markers;
	LocationMarker locationMarker;
	@Override
	public final void onMapReady(GoogleMap googleMap) {

		map = googleMap;
		
		
		UiSettings uiSettings = map.a();
		// Each remote call's checked RemoteException is rethrown as the unchecked
		// RuntimeRemoteException, so onMapReady declares no exceptions.
		try {
			uiSettings.a.b(true);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		
		
		uiSettings = map.a();
		try {
			uiSettings.a.a(true);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}

		uiSettings = map.a();
		try {
			uiSettings.a.e(true);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		
		// markers is null when the activity started without extras or without a MARKER_LIST entry,
		// and then the map gets no markers.
		if (markers != null) {
			LatLng latlang =null;
			String point = null;

			// Formats the distance with at most two decimals: 3.456 becomes "3.46" and 2.0 becomes
			// "2".
			DecimalFormat df = new DecimalFormat("#.##");
			double dist  =0.0,lat =0.0,lng=0.0;
			for (int i = 0; i < markers.size(); i++) {
				LocationMarker marker = (LocationMarker) markers.get(i);
				lat = marker.latitude;
				lng = marker.longitude;
				point =marker.label;
				dist  =marker.distance;
				Log.v("MAPS ", " LocationMarker "+dist);
			
				// The label decides the branch, so point must not be null. Stops get hue 180 and a
				// distance text, while the "You Are Here" entry gets hue 330, no distance text,
				// and moves the camera.
				if(!point.contains("You Are Here"))
				{	latlang = new LatLng(lat, lng);
					MarkerOptions m = new MarkerOptions();
					m.b = latlang;
					m.c = point;
					m.d = "Distance "+df.format(dist)+" km";
						m.e = BitmapDescriptorFactory.defaultMarker(180.0F);
						map.addMarker(m);
				
				}else{
					latlang = new LatLng(lat, lng);
					MarkerOptions m = new MarkerOptions();
					m.b = latlang;
					m.c = point;
					m.e = BitmapDescriptorFactory.defaultMarker(330.0F);
					map.addMarker(m);
                    // Bring the user's own position into view
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(m.b);
                    // With several "You Are Here" entries the camera ends on the last one.
                    try {
                        map.a.a(cameraUpdate.a);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
				}
						
			}
			
			
		}
		
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fragment_maps);
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// Request the map; onMapReady runs once it is available
		be.b("getMapAsync must be called on the main thread.");
		h fragmentDelegate = fm.a;
		if (fragmentDelegate.a != null) {
			((f) fragmentDelegate.a).a(this);
		} else {
			fragmentDelegate.e.add(this);
		}
		// markers is assigned after the map request above, so onMapReady sees it only if it runs
		// after this assignment.
		Bundle extras = getIntent().getExtras();
		Log.v("Map", "  EXTRA  "+extras);
			if (extras != null) {
				 markers = (ArrayList) extras.getSerializable("MARKER_LIST");
			} 
			
			Log.v("MAp", "EXTRA  :: "+locationMarker);
			
	}

	
}
