// Stand-in for Google Play services (not Google's code): SupportMapFragment's state: the map
// delegate a once the fragment's view exists, and the callbacks e waiting for it until then.
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

public final class h {

    public f a;

    public final List<OnMapReadyCallback> e = new ArrayList<OnMapReadyCallback>();
}
