// Stand-in for Google Play services (not Google's code): makes marker icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /** The default marker in the given hue (0 to 360). */
    public static BitmapDescriptor defaultMarker(float hue) {
        // No initialization check here; Play services' BitmapDescriptorFactory throws until the
        // maps API is initialized.
        return new BitmapDescriptor(hue);
    }
}
