// Stand-in for Google Maps (a map renderer, which needs the Play services app): draws nothing, but
// keeps its markers, camera and listeners, reports the device's location (Android's last known
// one) once my-location is on, and lets a run play a tap.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private boolean myLocationEnabled;
    private CameraUpdate camera;
    private OnMapClickListener mapClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        reportMyLocation();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), markers);
        markers.add(marker);
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
        reportMyLocation();
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** Plays a tap on the map at the point. */
    public void tap(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    /** The camera's target, or null before the first move. */
    public LatLng getCameraTarget() {
        return camera == null ? null : camera.target;
    }

    private void reportMyLocation() {
        if (!myLocationEnabled || myLocationChangeListener == null) return;
        Location location = FusedLocationProviderClient.lastKnownLocation(context);
        if (location != null) myLocationChangeListener.onMyLocationChange(location);
    }
}
