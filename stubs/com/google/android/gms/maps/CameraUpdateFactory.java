// Stand-in for Google Play services (not Google's code): makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.a.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** A move that centres the camera on the position. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        // Wraps the position at once with no initialization check; Play services'
        // CameraUpdateFactory throws until the maps API is initialized.
        return new CameraUpdate(new ObjectWrapper(latLng));
    }
}
