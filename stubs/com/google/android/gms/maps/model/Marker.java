// Stand-in for Google Maps (a map renderer): a marker that the map keeps until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final List<Marker> markers;

    public Marker(LatLng position, List<Marker> markers) {
        this.position = position;
        this.markers = markers;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        markers.remove(this);
    }
}
