/*
 * Shows a screen after a tower-direction request has failed, where the user can skip ahead or
 * retry the request for the same coordinates. newInstance packs the error and the LatLng into the
 * arguments bundle, onCreate reads them back and throws if either is absent, and onViewCreated
 * shows the error through describeError and wires both buttons. A retry shows a spinner, calls
 * fetchTowerDirection and posts the outcome on the main looper no sooner than two seconds after
 * the request began. It then navigates to a direction screen, a not-found screen, or a fresh
 * instance of this screen carrying the new error.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.errors.ApiException
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import kotlin.math.max

class DirectionApiFailedFragment : GatewayPlacementFragmentBase() {

    /**
     * Set in onCreate from the "errorText" argument, so it may be read only from onCreate onward.
     */
    private lateinit var error: Throwable
    private lateinit var latLng: LatLng
    private lateinit var acceptAddressSpinnerLayout: View

    /**
     * Main-thread handler that delays delivery of a retry result; the posted runnable checks
     * activity itself because the fragment may be detached by the time it runs.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast to Throwable? turns a missing argument into null so the elvis throws; a stored
        // value that is not a Throwable fails the cast instead.
        error = arguments?.getSerializable("errorText") as Throwable?
            ?: throw Exception("${DirectionApiFailedFragment::class.simpleName} missing required errorText arg")

        latLng = arguments?.getParcelable("latLng")
            ?: throw Exception("${DirectionApiFailedFragment::class.simpleName} missing required latLng arg")
    }

    override fun onAfterResume() {
        super.onAfterResume()
        analytics.logSkippedOnDirectionError(isCoreFlow)
    }

    private fun onSkipClicked(view: View) {
        navigateToNextStep()
    }

    private fun onTryAgainClicked(view: View) {
        // The spinner is not hidden again here because every result path navigates away from this
        // screen.
        acceptAddressSpinnerLayout.visibility = View.VISIBLE
        // Screen-on is turned back on only in the delayed callback, and only if the fragment still
        // has an activity.
        setKeepScreenOn(false)
        val requestStartTimeMs = System.currentTimeMillis();
        fetchTowerDirection(latLng.latitude, latLng.longitude) { result ->
            val delayMs = max(0L, 2000 - (System.currentTimeMillis() - requestStartTimeMs))
            handler.postDelayed({
                // If the fragment was detached during the request or the delay, the result is
                // dropped.
                if (activity != null) {
                    setKeepScreenOn(true)
                    result.exceptionOrNull().let { error ->
                        if (error == null) {
                            // no error; handle normal result
                            val direction = result.getOrNull()
                            if (direction != null) {
                                // In the signal-results flow the direction goes to
                                // SignalResultsFragment, otherwise to TowerDirectionFragment, both
                                // with the original coordinates.
                                if (flowModel.isSignalResultsFlow()) {
                                    SignalResultsFragment.newInstance(direction, this.latLng).also {
                                        navigateTo(it)
                                    }
                                } else {
                                    navigateTo(TowerDirectionFragment.newInstance(direction, this.latLng))
                                }
                            } else {
                                // A successful result with a null direction means no direction was
                                // found, which is kept apart from a request failure.
                                navigateTo(DirectionNotFoundFragment())
                            }
                        } else {
                            // api failed again
                            navigateTo(DirectionApiFailedFragment.newInstance(error, latLng))
                        }
                    }
                }
            }, delayMs)
        }
    }

    companion object {

        /**
         * The keys written here must match the ones onCreate reads, or onCreate throws.
         */
        fun newInstance(error: Throwable, latLng: LatLng) = DirectionApiFailedFragment().also {
            it.arguments = Bundle().apply {
                putSerializable("errorText", error)
                putParcelable("latLng", latLng)
            }
        }

        /**
         * Fills the shared description string with error.code() for an ApiException, otherwise
         * with the exception's simple class name, so a SocketTimeoutException shows
         * "SocketTimeoutException".
         */
        fun describeError(context: Context, error: Throwable)
                = if (error is ApiException) {
            context.resources.getString(R.string.signal_direction_api_failed_desc)
                .format("${error.code()}")
        } else {
            context.resources.getString(R.string.signal_direction_api_failed_desc)
                .format(error.javaClass.simpleName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.fragment_gateway_placement_direction_api_failed, container, false)

    override fun onResume() {
        super.onResume()

        setProgressVisible(false)
        // Back opens a new GPS-check screen instead of popping the back stack.
        setBackAction { navigateTo(GatewayPlacementGpsCheckFragment()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.locFailedSkip)?.apply {
            this.text = resources.getString(if (isCoreFlow) R.string.skip else R.string.skip_and_setup_gateway)
            setOnClickListener { onSkipClicked(it) }
        }

        // Assigned to a non-null lateinit field, so the layout must contain this view;
        // onTryAgainClicked depends on it.
        acceptAddressSpinnerLayout = view.findViewById(R.id.acceptAddressSpinnerLayout)

        view.findViewById<Button>(R.id.tryAgainButton)?.also {
            it.setOnClickListener { onTryAgainClicked(it) }
        }

        view.findViewById<TextView>(R.id.locFailedDesc)?.also {
            // error is already set here because onCreate runs before onViewCreated.
            it.text = describeError(requireContext(), error)
        }
    }

}
