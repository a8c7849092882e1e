/*
 * Hosts a map from a child SupportMapFragment and tracks its center before and after the map is
 * ready. onCreate stores the center from the arguments, and onViewCreated requests the map
 * asynchronously. onMapReady then keeps the map, styles and configures it, and moves the camera to
 * the stored center. Until then getCenterLatLng returns the stored value and getMap returns null,
 * while moveCameraTo needs the map. Subclasses must call super in each callback they override for
 * this sequence to run.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import googlemaps.CameraUpdateFactory
import googlemaps.GoogleMap
import googlemaps.OnMapReadyCallback
import mapmodel.MapStyleOptions
import app.hsi.LogUtil

/**
 *
 * Primitive map view.
 *
 *
 * Intended for use as a base class to other fragments with more functionality.
 */
open class BaseMapFragment : GatewayPlacementFragmentBase(), OnMapReadyCallback {
    /**
     * Assigned only in onMapReady; the isInitialized checks guard reads before then.
     */
    private lateinit var mMap: GoogleMap

    // Most recently used center point, to restore state if there is some gap in creation and readiness of the map.
    private var centerLatLng: LatLng? = null
    /**
     * True until the first moveCameraTo uses the fixed zoom; later moves take the zoom from the
     * map.
     */
    private var useDefaultZoom: Boolean = true

    //-----------------------------------------------------------------------------------------------

    private fun configureMapUi() {
        // Enables/disables user controls.
        mMap.c().c(false)
        mMap.c().e(true)
        mMap.c().f(false)
        mMap.c().g(false)
        mMap.c().b(false)
        mMap.c().d(false)
        mMap.c().h(true)
        mMap.f(true)
        mMap.e(true)
    }

    // Apply custom styling to the map.
    private fun applyMapStyle() {
        // Add styling information to the map.
        try {
            // A style that fails to parse makes setMapStyle return false, and a missing raw
            // resource throws; both are only logged, so onMapReady still goes on to configure the
            // map.
            if (!mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style))) {
                LogUtil.Logger.error(TAG!!, "Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            LogUtil.Logger.errorWithThrowable(TAG!!, "Can't find style. Error: ", e)
        }
    }

    //-----------------------------------------------------------------------------------------------
    // Getters.

    protected fun getCenterLatLng(): LatLng? {
        // Once the map is ready, the value comes from the map rather than the field; before that,
        // it is the argument value or the last moveCameraTo target.
        return if (::mMap.isInitialized) {
            mMap.b().a
        } else {
            this.centerLatLng
        }
    }

    protected fun getMap(): GoogleMap? {
        return if (::mMap.isInitialized) {
            mMap
        } else {
            null
        }
    }

    /**
     * Moves center point of the map.
     */
    protected fun moveCameraTo(latLng: LatLng) {
        // Stored before mMap is touched; the next line throws if onMapReady has not run yet.
        this.centerLatLng = latLng

        val cameraPosition = mMap.b()

        // Use last map state zoom, default to 16.
        var zoom: Float
        // Example: the first call, typically from onMapReady with the argument center, zooms to
        // 16; any later call reuses the float read from mMap.b().b.
        if (this.useDefaultZoom) {
            this.useDefaultZoom = false
            zoom = 16f
        } else {
            zoom = cameraPosition.b
        }

        mMap.d(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    //-------------------------------------------------------------------
    // Callbacks.

    //-------------------------------------------------------------------
    // Starting point.
    override fun onMapReady(googleMap: GoogleMap) {
        // Map.
        mMap = googleMap

        // Initialize the map.
        this.applyMapStyle()
        this.configureMapUi()

        // Copied to a local because smart casts do not apply to a mutable property; with no
        // center, the camera stays where the map starts.
        val latLng = centerLatLng
        if (latLng != null) {
            moveCameraTo(latLng)
        }
    }

    //--------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments.
        val args = this.arguments
        // Null when there are no arguments or the key is absent.
        this.centerLatLng = args?.getParcelable(ARG_CENTER_LAT_LNG)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize map.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The cast expects the layout to hold a SupportMapFragment with id map; onMapReady is
        // called later, not during this call.
        mapFragment.getMapAsync(this)
    }

    //-----------------------------------------------------------------------------------------------

    companion object {
        private val TAG = BaseMapFragment::class.simpleName

        // Arguments.
        private const val ARG_CENTER_LAT_LNG = "centerLatLng"

        /**
         * Subclasses add their own keys to this bundle, as AddressSignalResultsFragment.create
         * does.
         */
        fun createArguments(latLng: LatLng?): Bundle {
            val args = Bundle()
            args.putParcelable(ARG_CENTER_LAT_LNG, latLng)
            return args
        }
    }
}
