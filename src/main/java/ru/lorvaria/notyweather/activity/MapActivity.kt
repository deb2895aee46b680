/*
 * Lets the user pick a location on a map and returns it to the caller as "latitude"/"longitude"
 * extras. The map loads asynchronously. onMapReady then connects taps and my-location updates to
 * the presenter, which holds the chosen point and answers through the MapView methods. The accept
 * item returns the presenter's current point, or a cancel result if there is none, and callers
 * decode the result with readPoint.
 */
package ru.lorvaria.notyweather.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import javax.inject.Inject

import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.model.Point
import ru.lorvaria.notyweather.model.latLng
import ru.lorvaria.notyweather.model.point
import ru.lorvaria.notyweather.mvp.MapPresenter
import ru.lorvaria.notyweather.view.MapView

class MapActivity : BaseActivity(), GoogleMap.OnMyLocationButtonClickListener,
        GoogleMap.OnMyLocationChangeListener, OnMapReadyCallback, MapView {

    companion object {
        /**
         * Missing extras default to 0.0, so a result without them reads as latitude 0, longitude
         * 0.
         */
        fun readPoint(intent: Intent): Point {
            val longitude = intent.getDoubleExtra("longitude", .0)
            val latitude  = intent.getDoubleExtra("latitude", .0)
            return Point(latitude, longitude)
        }

        /**
         * The request code comes back to the caller's onActivityResult, where readPoint decodes
         * the returned intent.
         */
        fun start(activity: AppCompatActivity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, MapActivity::class.java), requestCode)
        }
    }

    @Inject
    lateinit var presenter: MapPresenter

    /**
     * Assigned only in onMapReady, so any MapView callback that arrives earlier would hit an
     * uninitialized lateinit and throw.
     */
    lateinit var map: GoogleMap
    /**
     * Holds only the most recently added marker, which is the one clearMap removes.
     */
    private var marker: Marker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.map_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Clears the tapped marker; returning false lets the map's default my-location camera move
     * still run.
     */
    override fun onMyLocationButtonClick(): Boolean {
        clearMap()
        return false
    }

    /**
     * Each location fix is stored as the saved point, and null fixes are ignored.
     */
    override fun onMyLocationChange(location: Location?) {
        if (location != null) {
            presenter.setSavedPoint(location.point)
        }
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        if (googleMap == null) {
            return
        }
        // Assigned before the presenter is called, because the presenter's callbacks such as
        // setControlsEnabled use map.
        map = googleMap
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isCompassEnabled = true
        presenter.checkLocationPermission(this)
        googleMap.setOnMapClickListener { latLng -> presenter.onPointTapped(latLng.point) }
        googleMap.setOnMyLocationChangeListener(this)
        googleMap.setOnMyLocationButtonClickListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // With no current point the result is a cancel; otherwise the coordinates are returned
        // with keys that readPoint expects. Either way the activity finishes.
        if (item?.itemId == R.id.accept) {
            val point = presenter.getCurrentPoint()
            if (point == null) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                setResult(Activity.RESULT_OK, Intent()
                        .putExtra("longitude", point.lng)
                        .putExtra("latitude", point.lat))
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Turning on the my-location layer needs runtime location permission, which has to be granted
     * before this is called.
     */
    @SuppressLint("MissingPermission")
    override fun setControlsEnabled(enabled: Boolean, uiEnabled: Boolean) {
        // enabled switches the my-location layer itself, and uiEnabled switches only its on-screen
        // button.
        map.isMyLocationEnabled = enabled
        map.uiSettings.isMyLocationButtonEnabled = uiEnabled
    }

    override fun showPoint(point: Point) {
        // Zoom level 15 jumps straight to a close-up view, with no animation.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(point.latLng, 15f))
    }

    override fun putPointToMap(point: Point) {
        val markerOptions = MarkerOptions().position(point.latLng)
        // Each call adds a new marker and overwrites the stored reference.
        marker = map.addMarker(markerOptions)
    }

    override fun showMessage(resId: Int) {
        showToast(getString(resId))
    }

    override fun clearMap() {
        marker?.remove()
    }

    fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

}
