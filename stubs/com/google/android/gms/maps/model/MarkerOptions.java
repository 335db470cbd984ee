// Stand-in for Google Play services (not Google's code): what a marker shows.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    /** Position. */
    public LatLng b;
    /** Title. */
    public String c;
    /** Snippet. */
    public String d;
    /** Icon. */
    public BitmapDescriptor e;
}
