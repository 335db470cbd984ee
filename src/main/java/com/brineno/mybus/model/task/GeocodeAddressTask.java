/*
 * Loads every stop's name and coordinates on a worker thread through the shared BusDatabase, then
 * on the UI thread measures each stop's great-circle distance from the given location. Stops that
 * pass the range check become LocationMarkers, which are sorted and turned into one card each
 * showing name and distance. The cards and the markers then go to the callback.
 */
package com.brineno.mybus.model.task;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineno.mybus.R;
import com.brineno.mybus.model.db.BusDatabase;
import com.brineno.mybus.ui.fragments.CardListener;
import com.brineno.mybus.util.LocationMarker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Finds the stops within 5 km of the given location and hands their cards
 * and markers, nearest first, to the callback.
 */

public final class GeocodeAddressTask extends AsyncTask {
    CardListener callback;
    BusDatabase dbAdapter;
    Location location;
    Context context;
    DecimalFormat distanceFormat;
    /**
     * Filled with LocationMarkers on each run and passed to setMarkers.
     */
    ArrayList results;

    public GeocodeAddressTask(Context context, Location location, CardListener callback) {
        dbAdapter = BusDatabase.getInstance(context);
        this.callback = callback;
        this.context = context;
        this.location = location;
        distanceFormat = new DecimalFormat("#.##");
    }

    /**
     * Mean Earth radius, so the haversine result comes out in kilometres.
     */
    private final double EARTH_RADIUS_KM = 6371.0;

    @Override
    protected final Object doInBackground(Object[] params) {
        Cursor stops = null;
        dbAdapter.openDatabase();
        String[] columns = new String[]{"stop_name", "lat", "longt"};
        // queryColumn puts _id at index 0, so name, lat and longt are at 1, 2 and 3.
        stops = dbAdapter.queryColumn("stops", columns, null, null);
        return stops;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Cursor stop = (Cursor) result;
        if ((stop != null) && (stop.getCount() > 0)){

            ArrayList nearbyStops = new ArrayList();
            results = new ArrayList();
            stop.moveToFirst();
            for (int i = 0; i < stop.getCount(); i++) {

                String stopName = stop.getString(1);
                double lat = stop.getDouble(2);
                double lng = stop.getDouble(3);
                double distance = 0.0;
                double sourceLatitude = location.getLatitude();
                double sourceLongitude = location.getLongitude();
                double dLat = Math.toRadians(lat - sourceLatitude);
                double dLon = Math.toRadians(lng - sourceLongitude);

                // Haversine distance in kilometres
                double a = Math.sin(dLat /2) * Math.sin(dLat /2)
                        + Math.sin(dLon /2) * Math.sin(dLon /2)
                        * Math.cos(Math.toRadians(sourceLatitude)) * Math.cos(Math.toRadians(lat));
                // c is the central angle in radians. For a stop 0.01 degrees north, dLat is about
                // 0.000175 rad, a about 7.6e-9 and c about 0.000175, giving 6371 × 0.000175 ≈ 1.11
                // km.
                double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
                distance = EARTH_RADIUS_KM * c;
                Log.v("calculate", "Distance " + distance);

                    // Distances over 5 km become 0.0, and 0.0 means skipped, so a stop at exactly
                    // the user's position is skipped too.
                    distance = distance <= 5.0 ? distance : 0.0;
                    if (distance != 0.0) {
                        LocationMarker mark = new LocationMarker(lat,lng,stopName);
                        mark.distance = distance;
                        results.add(mark);
                    }
                stop.moveToNext();
            }

            // The raw sort relies on LocationMarker being Comparable; its compareTo sets the
            // order.
            Collections.sort(results);

            for (int i = 0; i < results.size(); i++) {
                LocationMarker marker = (LocationMarker) results.get(i);
                String locationLabel = marker.label;
                double locationDistance = marker.distance;
                // Inflated with no parent, so layout params are set explicitly below.
                CardView card = (CardView) LayoutInflater.from(context).inflate(R.layout.card_nearest_stop, null);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                ((TextView) card.findViewById(R.id.txt_st_nam)).setText(locationLabel);
                ((TextView) card.findViewById(R.id.txt_st_dis)).setText(distanceFormat.format(locationDistance));
                lp.setMargins(5, 5, 5, 5);
                card.setLayoutParams(lp);
                card.setRadius(15f);
                card.setPadding(5, 5, 5, 5);
                Log.i("creadcard ", " distance " + locationDistance);
                nearbyStops.add(card);

            }
            // Reached only when the cursor has rows; if none are within range, both calls get
            // empty lists.
            callback.addCardViews(nearbyStops);
            callback.setMarkers(results);
        }
        stop.close();

    }
}
