// Stand-in for Google Play services (not Google's code): the maps creator
// (com.google.android.gms.maps.internal.ICreator); as is its binder side, at its proxy.
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface ar extends IInterface {
    void a(com.google.android.gms.a.j resources) throws RemoteException;

    j b(com.google.android.gms.a.j activity) throws RemoteException;

    m a(com.google.android.gms.a.j context, GoogleMapOptions options) throws RemoteException;

    a a() throws RemoteException;

    com.google.android.gms.maps.model.a.d b() throws RemoteException;

    void a(com.google.android.gms.a.j resources, int version) throws RemoteException;

    y a(com.google.android.gms.a.j context, StreetViewPanoramaOptions options) throws RemoteException;

    v c(com.google.android.gms.a.j activity) throws RemoteException;
}
