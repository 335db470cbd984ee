// Stand-in for Google Play services (not Google's code): an object handed across a binder.
package com.google.android.gms.a;

import android.os.IInterface;

public interface j extends IInterface {
}
