// Stand-in for Google Play services (not Google's code): the proxy of v that w.a hands back for
// a binder with no local v. Codes and argument order are those that w.onTransact reads.
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.StreetViewPanoramaOptions;

final class x extends BinderProxy implements v {

    x(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate");
    }

    @Override
    public s a() throws RemoteException {
        final IBinder result = sendForBinder(1, start());
        // The binder is wrapped with no queryLocalInterface lookup, whereas a generated AIDL proxy
        // returns the local object for a binder in this process.
        return result == null ? null : () -> result;
    }

    @Override
    public void a(com.google.android.gms.a.j activity, StreetViewPanoramaOptions options, Bundle state)
            throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(activity));
        writeOptional(data, options);
        writeOptional(data, state);
        sendNoResult(2, data);
    }

    @Override
    public void a(Bundle state) throws RemoteException {
        Parcel data = start();
        writeOptional(data, state);
        sendNoResult(3, data);
    }

    @Override
    public com.google.android.gms.a.j a(com.google.android.gms.a.j inflater, com.google.android.gms.a.j container,
            Bundle state) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(inflater));
        data.writeStrongBinder(binderOf(container));
        writeOptional(data, state);
        return com.google.android.gms.a.k.a(sendForBinder(4, data));
    }

    @Override
    public void b() throws RemoteException {
        sendNoResult(5, start());
    }

    @Override
    public void c() throws RemoteException {
        sendNoResult(6, start());
    }

    @Override
    public void d() throws RemoteException {
        sendNoResult(7, start());
    }

    @Override
    public void e() throws RemoteException {
        sendNoResult(8, start());
    }

    @Override
    public void f() throws RemoteException {
        sendNoResult(9, start());
    }

    /** The bundle comes back filled in by the other side. */
    @Override
    public void b(Bundle outState) throws RemoteException {
        Parcel data = start();
        writeOptional(data, outState);
        Parcel reply = send(10, data);
        try {
            if (reply.readInt() != 0) {
                outState.readFromParcel(reply);
            }
        } finally {
            reply.recycle();
        }
    }

    @Override
    public boolean g() throws RemoteException {
        Parcel reply = send(11, start());
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void a(ah callback) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(callback));
        sendNoResult(12, data);
    }
}
