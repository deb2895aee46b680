// Stand-in for Google Maps (a map renderer): which of the map's controls are on.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;
    /**
     * This starts false here, as the my-location button does; on Google Maps both start enabled.
     */
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
