// Stand-in for Google Play services (not Google's code): wraps a value as a j.
package com.google.android.gms.a;

public final class ObjectWrapper extends k {

    public final Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
    }
}
