/*
 * Waits for a GPS fix that is accurate enough, then looks up the tower direction for it, with a
 * timeout in two stages. onLocationGranted creates a LocationComponent whose listener accepts the
 * first fix with accuracy of 20 or better. On that fix it records analytics, switches the UI to
 * the almost-there state and calls fetchSignalDirection, which routes to the next screen by
 * outcome. Meanwhile timeoutHandler delivers message 1 after 15 seconds, which shows the
 * still-working state and schedules message 2 for 45 seconds later, and message 2 gives up with
 * LocationNotFoundFragment. Both messages are ignored once a fix is stored, onPause cancels them,
 * and onResume clears the fix and restarts the timer.
 */
package com.valsaro.homeisp.fragments.gateway_placement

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
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import app.hsi.LogUtil

class GpsCheckFragment : GatewayPlacementFragmentBase(), Handler.Callback {
    /**
     * Drives setLocationState: Initial while waiting, StillWorkingOnIt after the first timeout,
     * and AlmostThere once a fix is accepted.
     */
    enum class LocationState {
        Initial,
        StillWorkingOnIt,
        AlmostThere
    }

    companion object

    private var titleTextView: TextView? = null
    private var waitThirtySecTextView: TextView? = null
    private var waitFailedTextView: TextView? = null
    private lateinit var almostThereTextView: TextView
    private var enterAddressButton: Button? = null
    private var locationComponent: LocationComponent? = null
    /**
     * Holds the first accepted fix. While it is non-null, later fixes cannot start a second lookup
     * and both timeout messages do nothing; onResume clears it.
     */
    private var foundLatLng: LatLng? = null

    private var startTimeMillis = 0.toLong()
    /**
     * Seconds since startGpsLocating, capped at 60. For example, 75000 ms gives 75, which is
     * reported as 60.
     */
    private val elapsedSeconds: Int
        get() {
            val elapsedMillis = System.currentTimeMillis() - startTimeMillis
            val elapsedSeconds = (elapsedMillis / 1000).toInt()
            return if (elapsedSeconds < 60) elapsedSeconds else 60
        }

    /**
     * Uses this fragment as its callback, so the timeout messages arrive in handleMessage on the
     * main thread.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper(), this)

    private fun startGpsLocating() {
        LogUtil.debug("GatewayPlacementGpsCheckFragment", "Starting locating the GPS position")
        startTimeMillis = System.currentTimeMillis()
        // Both message kinds are removed first, so a restart never leaves an earlier 15- or
        // 45-second timer pending alongside the new one.
        timeoutHandler.removeMessages(1)
        timeoutHandler.removeMessages(2)
        timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(1), 15000)
    }

    private fun fetchSignalDirection(latLng: LatLng) {
        // Unlike the retry in DirectionApiFailedFragment, a non-null success here always goes to
        // the spot-finding screen, with no minimum spinner time.
        getTowerDirection(latLng.latitude, latLng.longitude) {
            it
                .onFailure { error ->
                    replaceFragment(DirectionApiFailedFragment.newInstance(error, latLng))
                }
                .onSuccess { result ->
                    if (result != null) {
                        replaceFragment(GatewayPlacementFindingGoodSpotFragment.newInstance(result, latLng))
                    } else {
                        replaceFragment(DirectionNotFoundFragment())
                    }
                }
        }
    }

    private fun setLocationState(locationState: LocationState) {
        // Each state shows exactly one message view, and the enter-address button appears only
        // together with the still-working text.
        setViewVisible(waitThirtySecTextView, locationState == LocationState.Initial)
        setViewVisible(almostThereTextView, locationState == LocationState.AlmostThere)
        setViewVisible(waitFailedTextView, locationState == LocationState.StillWorkingOnIt)
        setViewVisible(enterAddressButton, locationState == LocationState.StillWorkingOnIt)

        // Initial falls to the else branch and gets the default title. If the context is null, the
        // title text is set to null.
        titleTextView?.text = context?.getString(
            when (locationState) {
                LocationState.StillWorkingOnIt -> R.string.still_working_on_it
                LocationState.AlmostThere -> R.string.getting_signal_direction
                else -> R.string.check_location_screen_title
            }
        )
    }


    private fun setViewVisible(view: View?, isVisible: Boolean) {
        view?.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onLocationGranted() {
        super.onLocationGranted()
        // Does nothing when detached. The component is created, and locating started, only on the
        // first grant; after that, onResume restarts the timer.
        val context = activity ?: return
        if (locationComponent == null) {
            locationComponent = LocationComponent(context, lifecycle, false).apply {
                setListener { loc: Location ->
                    if (loc.accuracy <= 20) {
                        if (activity != null) {
                            // Only the first good fix counts; fixes that arrive while the lookup
                            // runs are dropped.
                            if (foundLatLng == null) {
                                foundLatLng = LatLng(loc.latitude, loc.longitude)
                                val elapsedSeconds = elapsedSeconds
                                analytics.recordLocationFound(elapsedSeconds = elapsedSeconds)
                                LogUtil.debug("GatewayPlacementGpsCheckFragment", "Location accuracy sufficient for confirmation at: ${loc.accuracy} after $elapsedSeconds seconds")
                                setLocationState(LocationState.AlmostThere)
                                fetchSignalDirection(foundLatLng!!)
                            }
                        }
                    } else {
                        LogUtil.debug("GatewayPlacementGpsCheckFragment", "Location accuracy not sufficient: ${loc.accuracy}")
                    }
                }
            }
            startGpsLocating()
        }
    }

    override fun handleMessage(message: Message): Boolean {
        // Returns true, marking the message handled, even when it is ignored because the fragment
        // is detached or a fix was already found.
        if (activity == null) return true
        if (foundLatLng != null) return true
        if (message.what == 1) {
            setLocationState(LocationState.StillWorkingOnIt)
            // Fifteen seconds plus 45 seconds means the screen gives up after 60 seconds in total
            // without a fix.
            timeoutHandler.sendMessageDelayed(timeoutHandler.obtainMessage(2), 45000)
        }
        if (message.what == 2) {
            analytics.recordLocationTimeout()
            replaceFragment(LocationNotFoundFragment())
        }
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_gps_check, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Clearing the fix lets a returning user get a fresh location and lookup. The timer
        // restarts here only if the component exists; otherwise onLocationGranted starts it.
        foundLatLng = null
        flowState.isLocating = false
        if (locationComponent != null) {
            startGpsLocating()
        }
        enableMyLocation()
        hideHostProgress()
        setBackAction { replaceFragment(GatewayPlacementCheckLocationFragment()) }
    }

    override fun onPause() {
        super.onPause()
        // The timeouts are started again in onResume.
        timeoutHandler.removeMessages(1)
        timeoutHandler.removeMessages(2)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleTextView = view.findViewById(R.id.checkLocationScreenTitle)
        waitThirtySecTextView = view.findViewById(R.id.locCheckWaitThirtySecTextView)
        waitFailedTextView = view.findViewById(R.id.locCheckWaitThirtySecFailedTextView)
        // this? keeps the listener off a missing button, but the possibly null result is still
        // assigned to the field.
        enterAddressButton = view.findViewById<Button?>(R.id.locCheckEnterAddressManuallyButton).apply {
            this?.setOnClickListener {
                analytics.recordEnterAddressManually()
                replaceFragment(AcceptAddressFragment())
            }
        }
        almostThereTextView = view.findViewById(R.id.locCheckAlmostThereTextView)

        // Sets the first state before any fix or timeout can change it.
        setLocationState(LocationState.Initial)
    }
}
