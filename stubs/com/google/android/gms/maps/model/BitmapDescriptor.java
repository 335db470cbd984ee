// Stand-in for Google Play services (not Google's code): a marker icon, here its hue alone.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
