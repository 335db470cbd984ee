// Stand-in for Google Play services (not Google's code): a street view panorama callback, handed
// across a binder.
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;

public interface ah extends IInterface {

    /** One that hands the binder on, or null for a null binder. */
    static ah a(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Wraps every binder, with no queryLocalInterface lookup, unlike a generated AIDL
        // asInterface.
        return new ah() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
