// Stand-in for Google Play services (not Google's code): a position in degrees.
package com.google.android.gms.maps.model;

import android.os.Parcel;

public final class LatLng {

    public static final Creator CREATOR = new Creator();

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Stored as given, while Play services' LatLng clamps latitude to -90..90 and wraps
        // longitude into -180..180.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }

    /** Reads a LatLng in the order writeToParcel writes it. */
    public static final class Creator {
        public LatLng a(Parcel in) {
            double latitude = in.readDouble();
            return new LatLng(latitude, in.readDouble());
        }
    }
}
