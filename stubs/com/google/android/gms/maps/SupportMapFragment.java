// Stand-in for Google Maps' map fragment (a map renderer): a plain green area whose GoogleMap is
// handed out once the fragment runs.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.rgb(0xA5, 0xD6, 0xA7));
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) map = new GoogleMap(requireContext().getApplicationContext());
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
