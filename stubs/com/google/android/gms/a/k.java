// Stand-in for Google Play services (not Google's code): the binder side of j.
package com.google.android.gms.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class k extends Binder implements j {

    static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public k() {
        attachInterface(this, DESCRIPTOR);
    }

    /** The object behind the binder when it lives in this process, else one that hands the binder on. */
    public static j a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof j) {
            return (j) local;
        }
        return new j() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
