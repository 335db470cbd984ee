package com.brineno.mybus.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import com.brineno.mybus.R;

/**
 * Receiver for data sent from FetchAddressIntentService.
 * 
 */
class AddressResultReceiver extends ResultReceiver
{

	/**
	 * Replies are delivered through the Handler passed to the constructor.
	 */
	final NearestStop nearestStop;

	public AddressResultReceiver(NearestStop nearestStop, Handler handler)
	{
		super(handler);
		this.nearestStop = nearestStop;
	}

	/**
	 *  Receives data sent from FetchAddressIntentService and updates the UI of NearestStop.
	 */
	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData)
	{
		// Display the address string or an error message sent from the intent service.
		super.onReceiveResult(resultCode, resultData);
		Log.i(nearestStop.TAG," onReceiveResult ");
		// addressText is overwritten even on failure. Result code 0 is the only success case; any
		// other code shows no_address_found.
		nearestStop.addressText = resultData.getString ("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");

		// Show a snackbar message if an address was found.
		if (resultCode == 0)
		{
			nearestStop.showAddress();
		}
		else
		{
			nearestStop.locationText.setText(R.string.no_address_found);
		}
	}

}
