package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.GoogleMapWrapper;

/**
 * Stands in for the Google Maps Android API v2 MapFragment, whose renderer needs Google Play
 * services. Its view is an empty frame; getMap() gives a map that keeps markers, lines and the
 * camera and draws nothing.
 */
public class MapFragment extends Fragment {
    private final GoogleMapWrapper map = new GoogleMapWrapper();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public final GoogleMapWrapper getMap() {
        return map;
    }
}
