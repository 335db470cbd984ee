// Stand-in for Google Play services (not Google's code): a street view panorama view delegate, handed across a binder.
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface y extends IInterface {
}
