// Stand-in for Google Play services (not Google's code): a request for location updates. The
// callers set nothing on it, so updates come as often as the providers give them.
package com.google.android.gms.location;

public final class LocationRequest {
}
