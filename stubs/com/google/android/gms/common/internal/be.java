// Stand-in for Google Play services (not Google's code): thread checks.
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class be {

    private be() {
    }

    /** Throws IllegalStateException with the message when called off the main thread. */
    public static void b(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
