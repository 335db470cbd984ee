// Stand-in for Google Play services (not Google's code): a camera move, its target wrapped in a.
package com.google.android.gms.maps;

import com.google.android.gms.a.j;

public final class CameraUpdate {

    public final j a;

    CameraUpdate(j update) {
        this.a = update;
    }
}
