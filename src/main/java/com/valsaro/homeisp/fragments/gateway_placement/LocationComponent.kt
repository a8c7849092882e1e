/*
 * Feeds a Google Maps location layer with fused location fixes whose bearing comes from the
 * gravity and magnetic sensors. It observes the given lifecycle: onCreate builds the fused client
 * and an OrientationComponent, and onResume and onPause start and stop updates. The active flag,
 * set through activate and deactivate, gates both. lastLocation and lastBearing let whichever
 * arrives later be merged into the other before the listener is told.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.annotation.SuppressLint
import android.app.Activity
import android.hardware.SensorManager
import android.location.Location
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.hsi.LogUtil
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.LocationSource

internal class LocationComponent(
    private val activity: Activity, private val lifecycle: Lifecycle, private val noPower: Boolean
) : DefaultLifecycleObserver, LocationSource {
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * The setter keeps updates in step with the flag. While the lifecycle is not resumed, it only
     * records the value, and onResume later starts updates if the value is true. While resumed,
     * true is stored before startLocationUpdates runs. False is stored only after
     * stopLocationUpdates, because that method's own active check would otherwise skip the
     * removal.
     */
    var active: Boolean = false
        set(value) {
            if (field == value) return
            if (value || isLifecycleNotResumed()) field = value
            if (isLifecycleNotResumed()) return
            when {
                value -> startLocationUpdates()
                else -> stopLocationUpdates().also { field = value }
            }
        }

    private val locationCallback: LocationCallback =
        object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                super.onLocationAvailability(locationAvailability)
                locationAvailability.isLocationAvailable
            }

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)

                // Results that arrive after a pause or after deactivation are dropped.
                if (isLifecycleNotResumed() || !active) return
                val location: Location = locationResult.lastLocation

                updateLocation(location)
            }
        }

    private lateinit var orientationComponent: OrientationComponent

    private var lastLocation: Location? = null
    private var lastBearing: Float? = null

    override fun activate(locationChangedListener: LocationSource.OnLocationChangedListener) {
        this.listener = locationChangedListener
        active = true
    }

    override fun deactivate() {
        active = false
        listener = null
    }

    private fun handleOrientation(orientation: OrientationComponent.Orientation) {
        val rotationMatrix = FloatArray(9)
        // getRotationMatrix returns false when the two readings cannot give a matrix, for example
        // in free fall, and that reading is then skipped.
        if (!SensorManager.getRotationMatrix(
                rotationMatrix, null, orientation.gravityReading, orientation.magnetometerReading
            )
        ) return

        val cameraRotation = FloatArray(3)
        SensorManager.getOrientation(rotationMatrix, cameraRotation)
        // Index 0 of getOrientation is the azimuth in radians, from -π to π. So π/2 gives a
        // bearing of 90 degrees, and bearings range from -180 to 180.
        val bearing = Math.toDegrees(cameraRotation[0].toDouble()).toFloat()
        updateBearing(bearing)
    }

    private fun isLifecycleNotResumed(): Boolean = !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    private fun updateBearing(bearing: Float) {
        lastBearing = bearing

        lastLocation?.let {
            // A copy is sent so that the stored lastLocation is not changed by each new bearing.
            val updatedLocation = Location(it)
            updatedLocation.bearing = bearing
            listener?.onLocationChanged(updatedLocation)
        }
    }

    init {
        // A lifecycle that is already destroyed is not observed, so onCreate never runs and the
        // lateinit fields stay unset.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(this)
        }
    }

    private fun updateLocation(location: Location) {
        LogUtil.Logger.debug(GatewayPlacementTags.TAG, "Location provided: $location")
        lastLocation = location
        // Unlike updateBearing, this changes the incoming fix itself, giving it the latest bearing
        // if one has arrived.
        lastBearing?.let { location.bearing = it }
        listener?.onLocationChanged(location)
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        try {
            if (!active) return
            val locationRequest: LocationRequest
            // PRIORITY_NO_POWER requests no fixes of its own and only passes on locations that
            // other clients request. Otherwise, high-accuracy fixes come every 10 s, or as often
            // as every 1 s.
            if (noPower) {
                locationRequest = LocationRequest.create().apply {
                    priority = LocationRequest.PRIORITY_NO_POWER
                }
            } else {
                locationRequest = LocationRequest.create().apply {
                    interval = 10000
                    fastestInterval = 1000
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }
            }
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } catch (ex: SecurityException) {
            LogUtil.Logger.errorWithThrowable(GatewayPlacementTags.TAG, "Exception: ${ex.message}", ex)
        }
    }

    private var listener: LocationSource.OnLocationChangedListener? = null

    /**
     * This runs before onResume, which needs fusedLocationClient. The OrientationComponent
     * observes the same lifecycle and sends each orientation to handleOrientation.
     */
    override fun onCreate(owner: LifecycleOwner) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity)

        orientationComponent = OrientationComponent(activity, lifecycle, SensorManager.SENSOR_DELAY_UI) { orientation ->
            handleOrientation(orientation)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        startLocationUpdates()
    }

    /**
     * active is left unchanged, so the next onResume restarts updates.
     */
    override fun onPause(owner: LifecycleOwner) {
        stopLocationUpdates()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    private fun stopLocationUpdates() {
        try {
            if (!active) return
            fusedLocationClient.removeLocationUpdates(locationCallback)
        } catch (ex: SecurityException) {
            LogUtil.Logger.errorWithThrowable(GatewayPlacementTags.TAG, "Exception: ${ex.message}", ex)
        }
    }
}
