// Stand-in for Google Play services (not Google's code): names an API a client is built for.
package com.google.android.gms.common.api;

public final class Api {

    public final String name;

    public Api(String name) {
        this.name = name;
    }
}
