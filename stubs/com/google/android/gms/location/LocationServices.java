// Stand-in for Google Play services' location API (the device's location, which needs the Play
// services app): hands out a client over Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
