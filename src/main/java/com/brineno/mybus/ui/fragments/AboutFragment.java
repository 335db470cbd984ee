/*
 * Shows a static about screen: onCreateView inflates the about layout without a parent and returns
 * it, and nothing else is kept or listened to.
 */
package com.brineno.mybus.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment About
 */
public final class AboutFragment extends Fragment{

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.brineno.mybus.R.layout.fragment_about, null);
    }

}
