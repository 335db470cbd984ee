// Stand-in for Google Play services (not Google's code): a support Fragment that shows the map
// delegate's plain-text view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    public final h a = new h();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a.a = new f(inflater.getContext());
        for (OnMapReadyCallback callback : a.e) {
            a.a.a(callback);
        }
        a.e.clear();
        return a.a.view;
    }
}
