package com.brineno.mybus.model;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.brineno.mybus.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Asynchronously handles an intent using a worker thread. Receives a ResultReceiver object and a
 * location through an intent. Tries to fetch the address for the location using a Geocoder, and
 * sends the result to the ResultReceiver.
 */
public class FetchAddressIntentService extends IntentService {

    protected ResultReceiver receiver;

    public FetchAddressIntentService() {
        // Name the worker thread.
        super("FetchAddressIntentService");
    }



    /**
     * Sends one result to the receiver taken from the current intent, so onHandleIntent must set
     * receiver first. The message goes under this key, and the receiver must read the same key.
     */
    private void deliverResult(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY", message);
        receiver.send(resultCode, bundle);
    }

    /**
     * Called when a new request is sent through an Intent to this IntentService.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";
        // The default locale makes the returned address lines come back in the device language.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // Get the location passed to this service through an extra.
        Location location = intent.getParcelableExtra(
                "com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");

         receiver = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER");

            List<Address> addresses = null;

        // Try to fetch a list of addresses based on the location's
        // latitude and longitude.
        try {
            // Asks for at most one result, so only addresses.get(0) is ever used below.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    // Get just a single address
                    1);
        } catch (IOException ioException) {
            errorMessage = getString(R.string.service_not_available);
            Log.e("FetchAddressIntentService", errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e("FetchAddressIntentService", errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " +
                    location.getLongitude(), illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // Keeps the more specific message set by a catch block. Only a lookup that threw
            // nothing falls back to "no address found".
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e("FetchAddressIntentService", errorMessage);
            }
            // Result code 1 reports failure and 0 reports success, and the bundle carries the
            // message in both cases.
            deliverResult(1, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            // Fetch the address lines using getAddressLine,
            // join them, and send them to the receiver.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i("FetchAddressIntentService", getString(R.string.address_found));
            // Puts each address line on its own line, using the platform line separator.
            deliverResult(0,TextUtils.join(System.getProperty("line.separator"),addressFragments));
        }
    }
}
