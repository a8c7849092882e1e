/*
 * Tracks device orientation from the gravity and magnetic-field sensors, tied to a lifecycle.
 * onCreate gets the SensorManager, onResume registers both sensors and onPause unregisters them.
 * Each event is smoothed into the gravity or magneticField buffer. Once both buffers have data,
 * every event yields an Orientation with up and north vectors for the callback.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.hsi.LogUtil

internal class OrientationComponent @JvmOverloads constructor(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val sensorDelay: Int = SensorManager.SENSOR_DELAY_GAME,
    private val callback: (Orientation) -> Unit
) : DefaultLifecycleObserver, SensorEventListener {

    private val isNotResumed: Boolean
        get() = !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    data class Orientation(
        val north: FloatArray,
        val up: FloatArray,
        val magnetometerAccuracy: Int,
        val gravityReading: FloatArray,
        val magnetometerReading: FloatArray
    )

    private lateinit var sensorManager: SensorManager

    private var hasGravity = false
    private var hasMagneticField = false
    /**
     * These buffers start at zero and are filled by lowPassFilter. The same arrays are passed out
     * in every Orientation, so later events overwrite what a receiver holds.
     */
    private val gravity = FloatArray(3)
    private val magneticField = FloatArray(3)
    /**
     * This stays HIGH until the first magnetic event replaces it with that event's accuracy.
     */
    private var accuracy = SensorManager.SENSOR_STATUS_ACCURACY_HIGH

    init {
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.addObserver(this)
        }
    }

    private fun notifyOrientation() {
        val up = VectorMath.normalize(gravity)
        // For a true cross product with a unit up, (up × m) × up equals m minus its part along up.
        // That leaves the field's part at right angles to up, which is then normalized.
        val north = VectorMath.normalize(VectorMath.cross(VectorMath.cross(up, magneticField), up))

        callback(Orientation(north, up, accuracy, gravity, magneticField))
    }

    /**
     * This reads sensorManager, so it can only be called after onCreate. All three sensors must
     * exist.
     */
    fun isSupported(): Boolean {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null &&
                sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null &&
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (isNotResumed) return

        if (event.sensor.type == Sensor.TYPE_GRAVITY) {
            lowPassFilter(event.values, gravity, 0.1F)
            if (!hasGravity) {
                hasGravity = true
            }
        } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
            lowPassFilter(event.values, magneticField, 0.1F)
            if (!hasMagneticField) {
                hasMagneticField = true
            }
            accuracy = event.accuracy
        }

        // Nothing is reported until at least one event of each kind has arrived.
        if (hasMagneticField && hasGravity) {
            notifyOrientation()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onResume(owner: LifecycleOwner) {
        // The fourth argument is the maximum report latency. A missing sensor is skipped, and on
        // such a device no orientation is ever reported.
        sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY)?.also { gravitySensor ->
            sensorManager.registerListener(
                this, gravitySensor, sensorDelay, SensorManager.SENSOR_DELAY_UI
            )
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magneticField ->
            sensorManager.registerListener(
                this, magneticField, sensorDelay, SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        LogUtil.Logger.debug(CompassLogTag.TAG, "Orientation supported: ${isSupported()}")
    }

    override fun onPause(owner: LifecycleOwner) {
        sensorManager.unregisterListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    companion object {

        const val MAX_HISTORY = 8

        /**
         * This is the same check as isSupported, but it can be used before any instance exists.
         */
        fun hasRequiredSensors(context: Context): Boolean {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null &&
                    sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null &&
                    sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
        }

        private fun interpolate(current: Float, target: Float, alpha: Float): Float {
            return current + alpha * (target - current)
        }

        /**
         * Smooths in place: each element moves alpha of the way toward its input. With alpha 0.1
         * and a zero buffer, two readings of 9.8 give 0.98 and then 1.862. output must be at least
         * as long as input.
         */
        fun lowPassFilter(input: FloatArray, output: FloatArray, alpha: Float) {
            for (i in input.indices) {
                output[i] = interpolate(output[i], input[i], alpha)
            }
        }
    }
}
