// Stand-in for Google Play services (not Google's code): the street view panorama fragment
// delegate (com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate); w is its
// binder side, x its proxy.
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface v extends IInterface {
    s a() throws RemoteException;

    void a(com.google.android.gms.a.j activity, StreetViewPanoramaOptions options, Bundle state)
            throws RemoteException;

    void a(Bundle state) throws RemoteException;

    com.google.android.gms.a.j a(com.google.android.gms.a.j inflater, com.google.android.gms.a.j container,
            Bundle state) throws RemoteException;

    void b() throws RemoteException;

    void c() throws RemoteException;

    void d() throws RemoteException;

    void e() throws RemoteException;

    void f() throws RemoteException;

    void b(Bundle outState) throws RemoteException;

    boolean g() throws RemoteException;

    void a(ah callback) throws RemoteException;
}
