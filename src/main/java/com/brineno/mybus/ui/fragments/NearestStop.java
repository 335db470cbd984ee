package com.brineno.mybus.ui.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.brineno.mybus.model.FetchAddressIntentService;
import com.brineno.mybus.model.LocationTracker;
import com.brineno.mybus.model.task.GeocodeAddressTask;

import java.util.ArrayList;

/**
 * Shows the user's address and nearby stop cards. The address text comes back through
 * AddressResultReceiver, and the cards and markers come through CardListCallback.
 */
public final class NearestStop extends Fragment {

	TextView locationText;
	private ImageButton mapButton;
	private View rootView;
	String addressText;
	Location location;
	/**
	 * Empty until the stops search delivers its markers.
	 */
	ArrayList markers = new ArrayList();
	private Parcelable savedLocationKey;
	/**
	 * Set to true once location updates are registered, and back to false when onStop disconnects.
	 * It is saved and restored with the instance state so onResume registers them at most once.
	 */
	private boolean requestingLocation;

	private LocationTracker locationHelper;

	String TAG = "NearestStop";

	ViewGroup nearStopContent;
	private AddressResultReceiver addressReceiver;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so no layout params from the container are applied to the root
		// view.
		rootView = inflater.inflate(com.brineno.mybus.R.layout.fragment_nearest_stop, null);

		locationText = (TextView) rootView.findViewById(com.brineno.mybus.R.id.txt_location_user_add);
		nearStopContent = (ViewGroup) rootView.findViewById(com.brineno.mybus.R.id.near_stop_content);
		mapButton = (ImageButton) rootView.findViewById(com.brineno.mybus.R.id.img_btn_map);

		return rootView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Handler handler = new Handler();

		addressReceiver = new AddressResultReceiver(this, handler);
		locationHelper = new LocationTracker(getContext(), this);

		if (savedInstanceState != null)
		{
			// These keys must match the ones written in onSaveInstanceState, including the spelling
			// "LCOATION_KEY".
			if (savedInstanceState.keySet().contains("REQUEST_LOCATION"))
			{
				requestingLocation = savedInstanceState.getBoolean("REQUEST_LOCATION");
			}
			if (savedInstanceState.keySet().contains("LCOATION_KEY"))
			{
				// Looked up again in onActivityCreated, once the views exist.
				savedLocationKey = savedInstanceState.getParcelable("LCOATION_KEY");
			}
		}

	}

	@Override public final void onStart() {
		super.onStart();
		// Connect the location API client
		locationHelper.apiClient.e();
		Log.v(locationHelper.tag, " Latitude  Start");
	}

	@Override public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mapButton.setOnClickListener(new MapButtonListener(this));
		if (savedInstanceState != null && savedInstanceState.keySet().contains("LCOATION_KEY"))
		{
			fetchAddress((Location) savedLocationKey);
		}
	}

	@Override public final void onStop() {
		super.onStop();
		// Disconnect the location API client; the updates go with it, so onResume asks again
		locationHelper.apiClient.g();
		requestingLocation = false;
		Log.v(locationHelper.tag, " Latitude  Stop");
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Requests updates only while apiClient.i() holds and none are active yet; the flag is set
		// right after.
		if (locationHelper.apiClient.i() && !requestingLocation) {
			// Start location updates
			locationHelper.locationRequest = new LocationRequest();
			LocationServices.FusedLocationApi.a(locationHelper.apiClient, locationHelper.locationRequest, locationHelper);
			requestingLocation = true;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle savedInstanceState)
	{
		// Written under the same keys that onCreate reads back; the location is the last one found.
		savedInstanceState.putBoolean("REQUEST_LOCATION", requestingLocation);
		savedInstanceState.putParcelable("LCOATION_KEY", location);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Shows the address received from FetchAddressIntentService.
	 */
	void showAddress()
	{
		// A reply that arrives after the views are gone, as on a rotation, has nothing to show on.
		if (getView() != null)
			Snackbar.make(getView(), "Location Result received " + addressText, Snackbar.LENGTH_LONG).show();
		locationText.setText(addressText);
	}

	public final void fetchAddress(Location location)
	{
		// A null location shows a fallback message and hides the map button. INVISIBLE keeps the
		// button's space in the layout.
		if(location != null)
		{
			// Create an intent for passing to the intent service responsible for fetching the address.
			Intent intent = new Intent(getContext(), FetchAddressIntentService.class);

			// These key strings form the contract with FetchAddressIntentService. The reply is
			// read back under the matching RESULT_DATA_KEY.
			intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", addressReceiver);
			intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", location);
			// Start the service. If the service isn't already running, it is instantiated and started
			// (creating a process for it if needed); if it is running then it remains running. The
			// service kills itself automatically once all intents are processed.
			getContext().startService(intent);

			// Runs alongside the service. Its cards and markers are delivered to CardListCallback.
			new GeocodeAddressTask(getContext(), location, new CardListCallback(this)).execute();

			mapButton.setVisibility(View.VISIBLE);
			// Stored only for a non-null location. MapButtonListener reads it to add the "You Are
			// Here" marker.
			this.location = location;

		}
		else
		{
			locationText.setText("could not find your address "); 
			mapButton.setVisibility(View.INVISIBLE);
		}
	}
}
