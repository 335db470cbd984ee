// Stand-in for Google Play services (not Google's code): the result of a failed connection.
package com.google.android.gms.common;

public final class ConnectionResult {

    public final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + errorCode + "}";
    }
}
