// Stand-in for Google Play services (not Google's code): options sent across a binder. The
// callers set none, so it writes nothing to a parcel and reads nothing back.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleMapOptions implements Parcelable {

    public static final Creator CREATOR = new Creator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final class Creator {
        public GoogleMapOptions a(Parcel in) {
            return new GoogleMapOptions();
        }
    }
}
