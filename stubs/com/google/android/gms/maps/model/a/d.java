// Stand-in for Google Play services (not Google's code): a delegate handed across a binder.
package com.google.android.gms.maps.model.a;

import android.os.IInterface;

public interface d extends IInterface {
}
