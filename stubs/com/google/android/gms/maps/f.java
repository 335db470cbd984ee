// Stand-in for Google Play services (not Google's code). No map renderer is here: this map
// delegate keeps the markers, the camera target and the UI switches, and its view lists the
// markers (title, snippet, hue) and the camera target as plain text.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.widget.TextView;

import com.google.android.gms.a.ObjectWrapper;
import com.google.android.gms.a.j;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class f {

    public final TextView view;
    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public LatLng cameraTarget;
    /** UI switches a, b and e, in that order. */
    public final boolean[] switches = new boolean[3];
    private final GoogleMap map = new GoogleMap(this);

    f(Context context) {
        view = new TextView(context);
        show();
    }

    /** Hands the map to the callback later, on the main thread. */
    public void a(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /** Moves the camera as the update made by CameraUpdateFactory says. */
    public void a(j update) throws RemoteException {
        cameraTarget = (LatLng) ((ObjectWrapper) update).value;
        show();
    }

    public void a(boolean enabled) throws RemoteException {
        // The switch is only stored and the text view never reflects it, while Play services'
        // UiSettings shows or hides the matching control on the map.
        switches[0] = enabled;
    }

    public void b(boolean enabled) throws RemoteException {
        switches[1] = enabled;
    }

    public void e(boolean enabled) throws RemoteException {
        switches[2] = enabled;
    }

    void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append(marker.c);
            if (marker.d != null) {
                text.append(" - ").append(marker.d);
            }
            if (marker.e != null) {
                text.append(" (hue ").append((int) marker.e.hue).append(')');
            }
            text.append('\n');
        }
        text.append("Camera: ").append(cameraTarget == null ? "not moved"
                : cameraTarget.latitude + ", " + cameraTarget.longitude);
        view.setText(text);
    }
}
