// Stand-in for Google Play services (not Google's code): the proxy of ar that as.a hands back
// for a binder with no local ar. Codes and argument order are those that as.onTransact reads.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

final class at extends BinderProxy implements ar {

    at(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.ICreator");
    }

    @Override
    public void a(com.google.android.gms.a.j resources) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(resources));
        sendNoResult(1, data);
    }

    @Override
    public j b(com.google.android.gms.a.j activity) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(activity));
        final IBinder result = sendForBinder(2, data);
        // Each result binder is wrapped in a lambda with no queryLocalInterface lookup, whereas a
        // generated AIDL proxy hands back the local object when the binder lives in this process.
        return result == null ? null : () -> result;
    }

    @Override
    public m a(com.google.android.gms.a.j context, GoogleMapOptions options) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(context));
        writeOptional(data, options);
        final IBinder result = sendForBinder(3, data);
        return result == null ? null : () -> result;
    }

    @Override
    public a a() throws RemoteException {
        final IBinder result = sendForBinder(4, start());
        return result == null ? null : () -> result;
    }

    @Override
    public com.google.android.gms.maps.model.a.d b() throws RemoteException {
        final IBinder result = sendForBinder(5, start());
        return result == null ? null : () -> result;
    }

    @Override
    public void a(com.google.android.gms.a.j resources, int version) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(resources));
        data.writeInt(version);
        sendNoResult(6, data);
    }

    @Override
    public y a(com.google.android.gms.a.j context, StreetViewPanoramaOptions options) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(context));
        writeOptional(data, options);
        final IBinder result = sendForBinder(7, data);
        return result == null ? null : () -> result;
    }

    @Override
    public v c(com.google.android.gms.a.j activity) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(binderOf(activity));
        return w.a(sendForBinder(8, data));
    }
}
