/*
 * Feeds fused location fixes to the listener passed to activate(), stamping each with the latest
 * compass bearing taken from an OrientationComponent. As a lifecycle observer it builds the
 * location client and orientation source in onCreate, requests updates in onResume and removes
 * them in onPause. activate() and deactivate() toggle the enabled flag, and requests run only
 * while the component is both enabled and resumed. The shared state is lastLocation plus bearing:
 * each new fix takes the current bearing, and each new bearing re-sends a copy of the last fix so
 * the listener sees rotation between fixes.
 */
package com.valsaro.homeisq.fragments.gateway_placement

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

/**
 * Sends fused location fixes to the listener given to activate(), stamped with a compass bearing from an
 * OrientationComponent. Requests follow the lifecycle's resume and pause.
 */
class LocationComponent
    (
    private val activity: Activity,
    private val lifecycle: Lifecycle,
    private val noPower: Boolean
) : DefaultLifecycleObserver, LocationSource {
    // Changed only through updateEnabled(); it gates both starting requests and handling results.
    var enabled = false
        private set
    private var listener: LocationSource.OnLocationChangedListener? = null
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var orientationComponent: OrientationComponent
    // Stays null until the first orientation arrives, so early fixes are sent without a bearing.
    private var bearing: Float? = null
    private var lastLocation: Location? = null

    // Callbacks run on the main looper passed to requestLocationUpdates() below.
    private val locationCallback = object : LocationCallback() {
        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            availability.isLocationAvailable
        }

        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)
            // Results that land after onPause are dropped rather than forwarded.
            if (isNotResumed()) return;

            if (enabled) {
                val location = result.lastLocation
                updateLocation(location)
            }
        }
    }

    // Adding the observer replays lifecycle events up to the current state, so onCreate (and
    // onResume, if already resumed) runs here and the lateinit fields are set before use.
    init {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(this);
        }
    }

    private fun isNotResumed() = !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    private fun updateOrientation(orientation: OrientationComponent.Orientation) {
        val rotationMatrix = FloatArray(9)
        // getRotationMatrix returns false for degenerate readings, such as near-zero gravity; the
        // bearing then keeps its previous value.
        if (SensorManager.getRotationMatrix(
                rotationMatrix,
                null,
                orientation.gravityReading,
                orientation.magnetometerReading
            )
        ) {
            val orientationArray = FloatArray(3)
            SensorManager.getOrientation(rotationMatrix, orientationArray)
            // Azimuth in radians becomes degrees, for example 1.5708 rad gives 90.
            updateBearing(Math.toDegrees(orientationArray[0].toDouble()).toFloat())
        }
    }

    private fun updateBearing(value: Float) {
        bearing = value

        // A copy is sent so that the stored fix is left unchanged by the new bearing.
        lastLocation?.let {
            // Copy the location and set the bearing
            val locationCopy = Location(it)
            locationCopy.bearing = value
            listener?.onLocationChanged(locationCopy)
        }
    }

    // Unlike updateBearing(), this mutates the incoming Location itself before storing and
    // forwarding it.
    private fun updateLocation(location: Location) {

        LogUtil.debug(getTag()!!, "Location provided: $location")

        lastLocation = location
        bearing?.let {
            location.bearing = it
        }
        listener?.onLocationChanged(location)
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        try {
            if (enabled)
            {
                val locationRequest: LocationRequest
                // PRIORITY_NO_POWER makes no requests of its own and only receives fixes that
                // other apps cause; otherwise the request uses high accuracy, a 10 s interval, and
                // accepts fixes as often as every 1 s.
                if (noPower) {
                    locationRequest = LocationRequest.create();
                    locationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);
                } else {
                    locationRequest = LocationRequest.create();
                    locationRequest.setInterval(10000L);
                    locationRequest.setFastestInterval(1000);
                    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                }
                // Callbacks are delivered on the main looper.
                fusedLocationProviderClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback, Looper.getMainLooper()
                );
            }
        }
        catch (e: SecurityException) {
            // A missing location permission surfaces as SecurityException; it is logged and no
            // updates flow.
            LogUtil.errorWithThrowable(getTag()!!, "Exception: " + e.message, e)
        }
    }

    private fun stopLocationUpdates() {
        try {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        catch (e: SecurityException) {
            LogUtil.errorWithThrowable(getTag()!!, "Exception: " + e.message, e)
        }
    }

    // If the lifecycle is already resumed, updates start at once; otherwise onResume starts them.
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        this.listener = listener
        updateEnabled(true)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // startLocationUpdates checks enabled, so resuming before activate() requests nothing.
        startLocationUpdates()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity)

        orientationComponent = OrientationComponent(activity, lifecycle, SensorManager.SENSOR_DELAY_UI,
            callback = { updateOrientation(it) },
        )
    }

    override fun deactivate() {
        // Disabling comes before clearing the listener, so updates are stopped (when resumed)
        // before the listener goes away.
        updateEnabled(false)
        listener = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        stopLocationUpdates()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
    }

    fun updateEnabled(value: Boolean) {
        if (enabled != value) {
            enabled = value
            // While paused, only the flag is recorded: onPause has already removed updates, and
            // onResume will start them if the flag is still true.
            if (isNotResumed()) return

            if (enabled) {
                startLocationUpdates()
            }
            else {
                stopLocationUpdates()
            }
        }
    }
}
