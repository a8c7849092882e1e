/*
 * Waits for a GPS fix accurate to 20 units once location permission is granted, shows progress
 * states, then requests the tower direction for that position. onLocationGranted creates a
 * LocationComponent once and starts a two-stage timer on a main-looper Handler whose callback is
 * this class. Message 1 after 15 s switches to the "still working" state and schedules message 2
 * another 45 s later, which navigates to LocationNotFoundFragment. The first accurate fix, stored
 * in latLng, makes both timer messages and any later fixes do nothing, and its direction result
 * picks the next screen. onResume clears latLng and restarts the timers, and onPause removes them.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.hsi.LogUtil
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import kotlin.math.min

class GatewayPlacementGpsCheckFragment : GatewayPlacementFragmentBase(), Handler.Callback {

    private var waitingTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var waitingFailedTextView: TextView? = null
    private lateinit var almostThereTextView: TextView
    private var enterAddressButton: Button? = null
    private var locationComponent: LocationComponent? = null
    private var latLng: LatLng? = null
    private var startTimeMillis: Long = 0

    /**
     * Whole seconds since startGpsLocating, capped at 60; an elapsed 72500 ms gives 72, which is
     * reported as 60.
     */
    private fun getElapsedSeconds() = min(
            60, // we report a maximum of 60 seconds (timer expires after that)
            ((System.currentTimeMillis() - startTimeMillis) / 1000).toInt())

    /**
     * Passing this as the callback routes every message to handleMessage on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    private fun startGpsLocating() {
        LogUtil.debug("GatewayPlacementGpsCheckFragment","Starting locating the GPS position")
        // Reset on every start, including each resume, so the elapsed seconds count from the
        // latest start.
        startTimeMillis = System.currentTimeMillis()

        // Send a first message with 15 seconds delay to start the 'still working on it' message
        handler.sendMessageDelayed(handler.obtainMessage(1), 15 * 1000)
    }

    private fun onLocationReceived(location: Location) {
        // Fixes with accuracy above 20 are only logged, and waiting continues until a better fix
        // arrives or the timer runs out.
        if (location.accuracy <= 20.0f) {
            // latLng also serves as the found flag: only the first accurate fix acts, and
            // handleMessage ignores timer messages once it is set.
            if (activity != null && latLng == null) {
                latLng = LatLng(location.latitude, location.longitude)
                val secondsTaken = getElapsedSeconds()
                analytics.logGpsLocateSuccess(secondsTaken)
                LogUtil.debug("GatewayPlacementGpsCheckFragment",
                        "Location accuracy sufficient for confirmation at: ${location.accuracy} after $secondsTaken seconds")
                updateState(LocationCheckState.AlmostThere)
                requestDirection(latLng!!)
            }
        } else {
            LogUtil.debug("GatewayPlacementGpsCheckFragment","Location accuracy not sufficient: ${location.accuracy}")
        }
    }

    private fun onEnterAddressClicked(view: View) {
        analytics.logGpsLocateAborted()
        navigateTo(AcceptAddressFragment())
    }

    /**
     * The parameter shadows the field, so the callback uses the captured coordinates even if
     * onResume later clears the field.
     */
    private fun requestDirection(latLng: LatLng) {
        fetchTowerDirection(latLng.latitude, latLng.longitude) { result ->
            result.exceptionOrNull().let { error ->
                if (error == null) {
                    // no error; handle normal result
                    val direction = result.getOrNull()
                    if (direction != null) {
                        // A found direction always goes to TowerDirectionFragment here, whatever
                        // the flow.
                        navigateTo(TowerDirectionFragment.newInstance(direction, latLng))
                    } else {
                        navigateTo(DirectionNotFoundFragment())
                    }
                } else {
                    // direction request failed
                    navigateTo(DirectionApiFailedFragment.newInstance(error, latLng))
                }
            }
        }
    }

    enum class LocationCheckState {
        Initial,
        StillWorkingOnIt,
        AlmostThere
    }

    /**
     * Each view is shown only in its state: Initial shows the waiting text, AlmostThere the
     * almost-there text, and StillWorkingOnIt the failed text and the enter-address button; the
     * title follows the same state.
     */
    private fun updateState(state: LocationCheckState) {
        setViewVisible(waitingTextView, state == LocationCheckState.Initial)
        setViewVisible(almostThereTextView, state == LocationCheckState.AlmostThere)
        setViewVisible(waitingFailedTextView, state == LocationCheckState.StillWorkingOnIt)
        setViewVisible(enterAddressButton, state == LocationCheckState.StillWorkingOnIt)

        titleTextView?.text = context?.getString(
                when (state) {
                    GatewayPlacementGpsCheckFragment.LocationCheckState.AlmostThere -> R.string.getting_signal_direction
                    GatewayPlacementGpsCheckFragment.LocationCheckState.StillWorkingOnIt -> R.string.still_working_on_it
                    else -> R.string.check_location_screen_title
                })
    }

    /**
     * Null views are ignored because most of the view fields come from nullable lookups.
     */
    private fun setViewVisible(view: View?, visible: Boolean) {
        view?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onLocationGranted() {
        super.onLocationGranted()

        activity?.let {
            // The component is created only once, so later grants start no further timers;
            // onResume restarts the timers itself.
            if(locationComponent == null) {
                locationComponent = LocationComponent(it, lifecycle, false).apply {
                    // Every location update is handed to onLocationReceived.
                    activate { location -> onLocationReceived(location) }
                }
                startGpsLocating()
            }
        }
    }

    companion object {}

    override fun handleMessage(message: Message): Boolean {
        // Timer messages do nothing once a fix has been accepted or the fragment is detached; the
        // method returns true either way.
        if (activity != null && latLng == null) {

            if (message.what == 1) {
                // 1st timer - show the "still working" state
                updateState(LocationCheckState.StillWorkingOnIt)

                // 2nd timer - send to "didn't work" screen
                handler.sendMessageDelayed(handler.obtainMessage(2), 45 * 1000)
            }

            if (message.what == 2) {
                analytics.logGpsLocateFailed()
                // now send the user to the "location not found" screen
                navigateTo(LocationNotFoundFragment())
            }

        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.fragment_gateway_placement_gps_check, container, false)

    override fun onResume() {
        super.onResume()

        // reset our state
        latLng = null
        // Cleared so that returning to this screen waits for a new fix.
        flowModel.setLocationFound(false)

        // restart the GPS timers if we still have an active location component
        handler.removeCallbacksAndMessages(null)
        locationComponent?.let { startGpsLocating() }

        enableMyLocation()
        resetHeader()
        setBackAction { navigateTo(GatewayPlacementCheckLocationFragment()) }

    }

    override fun onPause() {
        super.onPause()
        // timers are started again in onResume
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.checkLocationScreenTitle)

        waitingTextView = view.findViewById(R.id.locCheckWaitThirtySecTextView) as TextView?
        waitingFailedTextView = view.findViewById(R.id.locCheckWaitThirtySecFailedTextView) as TextView?
        enterAddressButton = view.findViewById<Button>(R.id.locCheckEnterAddressManuallyButton)?.also {
            it.setOnClickListener { onEnterAddressClicked(it) }
        }
        // The non-null cast throws if the view is missing; updateState reads this lateinit field.
        almostThereTextView = view.findViewById(R.id.locCheckAlmostThereTextView) as TextView

        updateState(LocationCheckState.Initial)
    }

}
