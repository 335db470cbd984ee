/*
 * Wraps a Google Play services client for the fused location provider and passes each location it
 * learns of to a NearestStop fragment through fetchAddress. The constructor only builds apiClient,
 * with this object as its connection and failure listener. The callbacks below run only after a
 * caller connects apiClient. On connection the last known location is read once. Later fixes
 * arrive through onLocationChanged when updates are requested with this tracker as listener, and
 * in both paths a missing location is forwarded as null.
 */
package com.brineno.mybus.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.brineno.mybus.ui.fragments.NearestStop;

public final class LocationTracker
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Public; a caller must connect it, since no callback below runs until it does.
     */
    public  GoogleApiClient apiClient;
    public  LocationRequest locationRequest;

    private Location lastLocation;
    private Context context;
    private NearestStop nearestStop;
    public String tag = "LocationManager";

    public LocationTracker(Context context, NearestStop nearestStop) {
        Log.v(tag," Latitude  Constructor");

        this.context = context;
        this.nearestStop=nearestStop;
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();


    }


    /**
     * Connection API callbacks
     */



    @Override
    public void onConnectionSuspended(int i) {
        Log.i(tag," onConnection Suspend");
    }




    @Override
    public void onLocationChanged(Location location) {

        lastLocation=location;
        if (lastLocation != null) {

            Log.v(tag," Latitude " + String.valueOf(lastLocation.getLatitude()));
            Log.v(tag," Latitude " +String.valueOf(lastLocation.getLongitude()));

                nearestStop.fetchAddress(lastLocation);
        }
        else {
            Log.v(tag," Latitude  Null");
            // Null is still forwarded, so NearestStop also hears that no fix exists.
            nearestStop.fetchAddress(null);
        }

    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.v(tag," Latitude  Conected");
        // Returns without telling nearestStop when neither fine nor coarse location permission is
        // granted, because the fused provider needs one of them for getLastLocation.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
        ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            Log.v(tag," Latitude  Conected return");
            return;
        }

            // getLastLocation returns null when the provider has no cached fix; that case is sent
            // on as fetchAddress(null).
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (lastLocation != null) {
                Log.v(tag, " Latitude " + String.valueOf(lastLocation.getLatitude()));
                Log.v(tag, " Latitude " + String.valueOf(lastLocation.getLongitude()));

                nearestStop.fetchAddress(lastLocation);
            }
            else {
                Log.v(tag, " Latitude  Null");
                nearestStop.fetchAddress(null);
            }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(tag," google Failed to Connect "+connectionResult);
    }
}
