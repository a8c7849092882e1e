package com.valsaro.homeisq.fragments.gateway_placement

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.valsaro.homeisq.R
import app.hsi.LogUtil

/**
 * Sets up a map with unnecessary/undesirable map UI disabled, and extracts LatLng from
 * "centerLatLng" argument.
 */
open class BaseMapFragment : GatewayPlacementFragmentBase(), OnMapReadyCallback {
    /**
     * Starting point taken from the arguments and replaced by moveCameraTo. It serves as the
     * center only until the map exists.
     */
    private var centerLatLng: LatLng? = null
    private lateinit var map: GoogleMap

    private fun configureMapUiSettings() {
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isScrollGesturesEnabled = true
        map.uiSettings.isTiltGesturesEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isZoomGesturesEnabled = true
        map.isIndoorEnabled = true
        map.isBuildingsEnabled = true
    }

    /**
     * A style the parser rejects and a missing raw resource are both only logged. Neither one
     * stops the rest of the map setup.
     */
    private fun applyMapStyle() {
        try {
            // Customize the styling of the base map using a JSON object defined
            // in a raw resource file.
            if (
                !map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireContext(), R.raw.map_style
                    )
                )
            ) {
                LogUtil.debug(TAG!!, "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            LogUtil.errorWithThrowable(TAG!!, "Can't find style. Error: ", e)
        }
    }

    private var isFirstZoom: Boolean = true

    /**
     * Return the center lat/long of the viewport.
     */
    protected fun getCenterLatLng(): LatLng? {
        // Once the map exists, the camera target takes priority, so user pans show up here. Before
        // that, the argument or the last moveCameraTo value is returned.
        return if (::map.isInitialized) map.cameraPosition.target else centerLatLng
    }

    protected fun getMap(): GoogleMap? {
        return when (::map.isInitialized) {
            true -> map
            else -> null
        }
    }

    /**
     * Moves the map view to a new point.
     *
     * @param latLng new center point
     */
    protected fun moveCameraTo(latLng: LatLng) {
        // Only call after onMapReady has set map; reading an uninitialized lateinit property
        // throws.
        centerLatLng = latLng

        // Keep the camera's current zoom so we retain the user's current level.
        // If this is first camera position then default to a zoom of 16.
        val cameraPosition = map.cameraPosition

        // The flag belongs to the instance, so a recreated fragment uses 16 again on its first
        // move.
        val zoom = if (isFirstZoom) {
            isFirstZoom = false
            16f
        } else {
            cameraPosition.zoom
        }

        // Move the map's camera to that position.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        // Get a handle to the map
        map = googleMap

        applyMapStyle()

        configureMapUiSettings()

        // Style and settings are applied before the camera moves. The move happens only when a
        // starting point was given.
        centerLatLng?.let(::moveCameraTo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        centerLatLng = arguments?.getParcelable("centerLatLng")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the map fragment
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The callback arrives asynchronously, so getMap returns null until onMapReady runs.
        mapFragment.getMapAsync(this)
    }

    companion object {
        private val TAG = BaseMapFragment::class.simpleName

        /**
         * The key must match the one onCreate reads.
         */
        fun createArguments(lng: LatLng?): Bundle {
            return Bundle().apply {
                putParcelable("centerLatLng", lng)
            }
        }
    }
}
