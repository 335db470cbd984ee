// Stand-in for Google Play services (not Google's code): the map, drawn by its delegate a.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public final f a;

    GoogleMap(f delegate) {
        this.a = delegate;
    }

    /** The map's UI switches. */
    public UiSettings a() {
        return new UiSettings(a);
    }

    /**
     * Returns nothing here, while Play services' GoogleMap.addMarker returns the Marker it adds.
     */
    public void addMarker(MarkerOptions options) {
        a.addMarker(options);
    }
}
