/*
 * Turns gravity and magnetometer sensor events into an orientation and sends it to callback. Each
 * reading is low-pass filtered into its own array. Once both sensors have reported, every further
 * event from either one builds a unit up vector and a unit horizontal north vector. onCreate must
 * run first to obtain the SensorManager. onResume registers the sensors, onPause unregisters them,
 * and events outside the resumed state are ignored.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.hsi.LogUtil

class OrientationComponent(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val sensorDelay: Int,
    private val callback: (Orientation) -> Unit
): DefaultLifecycleObserver, SensorEventListener {
    /**
     * gravityReading and magnetometerReading are the component's own filter arrays, not snapshots,
     * so later events overwrite them; as FloatArray fields they also make data-class equality
     * compare by reference.
     */
    data class Orientation(
        val north: FloatArray,
        val up: FloatArray,
        val magnetometerAccuracy: Int,
        val gravityReading: FloatArray,
        val magnetometerReading: FloatArray
    )

    /**
     * Uses SENSOR_DELAY_GAME when no delay is given.
     */
    constructor(
        context: Context,
        lifecycle: Lifecycle,
        callback: (Orientation) -> Unit)
            : this(context, lifecycle, SensorManager.SENSOR_DELAY_GAME, callback = callback)

    /**
     * Filters start from zero and ramp up: with alpha 0.1 and a steady 9.8 input, the value goes
     * 0.98, then 1.862, and so on.
     */
    private val gravity = FloatArray(3)
    private val magnetometer = FloatArray(3)
    /**
     * Reported as HIGH until the first magnetometer event replaces it.
     */
    private var magnetometerAccuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH
    private var hasGravity = false
    private var hasMagnetometer = false
    private lateinit var sensorManager: SensorManager

    init {
        // Request the sensors update based upon the Lifecycle
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(this);
        }
    }

    private fun isNotResumed() = !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    /**
     * sensorManager is lateinit, so this throws if called before onCreate.
     */
    fun hasRequiredSensors(): Boolean {
        return (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null &&
                sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null)
    }

    private fun dispatchOrientation() {
        // Build the north vector from the up vector and the magnetic field vector
        val y = VectorMath.normalize(gravity)
        // (y × m) × y equals m − y(y·m) for a unit y, which is the part of the magnetic field at
        // right angles to up, so x points to horizontal magnetic north.
        val x = VectorMath.normalize(VectorMath.crossProduct(VectorMath.crossProduct(y, magnetometer), y))

        // Dispatch the orientation in the form of an action
        callback(Orientation(x, y, magnetometerAccuracy, gravity, magnetometer))
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Register the sensor for activity updates
        sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)?.let {
            // A missing sensor is skipped silently, and dispatch then never happens because its
            // flag stays false.
            sensorManager.registerListener(this, it, sensorDelay, 2)
        }
        
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            sensorManager.registerListener(this, it, sensorDelay, 2)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        LogUtil.debug(tag!!, "Orientation supported: " + hasRequiredSensors())
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The filtered values and flags persist across pauses, so dispatch resumes on the first
        // event after onResume.
        sensorManager.unregisterListener(this);
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        owner.lifecycle.removeObserver(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // The sensor accuracy doesn't need to be dispatched
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Ignore sensor events if inactive
        if (isNotResumed()) return

        // Get the sensor reading
        if (event.sensor.type == Sensor.TYPE_GRAVITY) {
            // The filter state carries on from whatever value the array already holds.
            lowPass(event.values, gravity, 0.1f)

            // Set the flag to dispatch the orientation
            if (!hasGravity) {
                hasGravity = true
            }
        }else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            lowPass(event.values, magnetometer, 0.1f)
            // Set the flag to dispatch the orientation
            if (!hasMagnetometer) {
                hasMagnetometer = true
            }

            // Keep the accuracy of the last magnetometer reading
            magnetometerAccuracy = event.accuracy
        }

        // Dispatch once both readings are available
        if (hasMagnetometer && hasGravity) {
            // Dispatches on every event from either sensor, so the callback rate is about the sum
            // of both sensor rates.
            dispatchOrientation()
        }
    }

    companion object {
        /**
         * Answers the same question as hasRequiredSensors() without needing an instance or
         * lifecycle.
         */
        fun isSupported(context: Context): Boolean {
            val sensorManager =  context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

            return (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null &&
                    sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null)
        }

        private fun lera(a: Float, b: Float, t: Float): Float {
            return a + t * (b - a)
        }
        /**
         * Exponential smoothing, output += alpha·(input − output); output must be at least as long
         * as input.
         */
        fun lowPass(input: FloatArray, output: FloatArray, alpha: Float) {
            for (i in input.indices) {
                output[i] = lera(output[i], input[i], alpha)
            }
        }
    }
}
