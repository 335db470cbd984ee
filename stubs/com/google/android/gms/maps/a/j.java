// Stand-in for Google Play services (not Google's code): a map fragment delegate, handed across a binder.
package com.google.android.gms.maps.a;

import android.os.IInterface;

public interface j extends IInterface {
}
