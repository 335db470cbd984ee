/*
 * Rebuilds LocationMarker objects from a Parcel and sizes arrays for them; LocationMarker.CREATOR
 * holds an instance.
 */
package com.brineno.mybus.util;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationMarkerCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return new LocationMarker(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new LocationMarker[size];
    }
    
}
