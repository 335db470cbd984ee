// Stand-in for Google Play services (not Google's code): the map's UI switches, kept by a.
package com.google.android.gms.maps;

public final class UiSettings {

    public final f a;

    UiSettings(f delegate) {
        this.a = delegate;
    }
}
