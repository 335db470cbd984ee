// Stand-in for Google Play services (not Google's code): what the proxies at and x share. Each
// call writes the interface token and its arguments, goes through transact, and reads the
// exception header of the reply before its result.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

abstract class BinderProxy implements IInterface {

    private final IBinder remote;
    private final String descriptor;

    BinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    final Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call; the caller recycles the reply it gets back. */
    final Parcel send(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    final void sendNoResult(int code, Parcel data) throws RemoteException {
        send(code, data).recycle();
    }

    final IBinder sendForBinder(int code, Parcel data) throws RemoteException {
        Parcel reply = send(code, data);
        try {
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
        }
    }

    static IBinder binderOf(IInterface object) {
        return object == null ? null : object.asBinder();
    }

    /** A flag, then the value when there is one. */
    static void writeOptional(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
