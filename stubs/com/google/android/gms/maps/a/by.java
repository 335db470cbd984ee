// Stand-in for Google Play services (not Google's code): the map's long-click listener
// (com.google.android.gms.maps.internal.IOnMapLongClickListener); bz is its binder side.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface by extends IInterface {
    void a(LatLng position) throws RemoteException;
}
