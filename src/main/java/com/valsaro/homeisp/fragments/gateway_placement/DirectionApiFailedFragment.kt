/*
 * Shows an error screen after a tower-direction lookup fails, and lets the user retry the lookup
 * or skip ahead. newInstance packs the failure and the coordinates into the fragment arguments,
 * and onCreate unpacks them. onViewCreated uses them to fill the description and to drive the
 * retry. A retry shows a spinner and calls getTowerDirection with the same coordinates. It holds
 * the spinner for at least two seconds in total, then replaces this screen with a new failure
 * screen, a results or spot-finding screen, or a not-found screen, depending on the outcome.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import network.ApiErrorException
import kotlin.math.max

class DirectionApiFailedFragment : GatewayPlacementFragmentBase() {

    /**
     * Set from the arguments in onCreate and read in onViewCreated, so onCreate has to run first
     * or reading it throws.
     */
    private lateinit var error: Throwable
    private lateinit var latLng: LatLng
    /**
     * Bound in onViewCreated and shown on each retry. It is never hidden again here, because every
     * outcome handled while the activity is attached replaces this fragment.
     */
    private lateinit var acceptAddressSpinnerLayout: View

    /**
     * Posts the retry outcome onto the main thread after the minimum spinner time.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val ERROR_TEXT_ARG = "errorText"
        private const val LAT_LNG_ARG = "latLng"

        // Fills the same description string with the code of an ApiErrorException, or else with
        // the error's simple class name. For example, an IOException fills it with "IOException".
        fun describeError(context: Context, error: Throwable): String? {
            return if (error is ApiErrorException) {
                String.format(context.resources.getString(R.string.signal_direction_api_failed_desc), error.code.toString())
            } else {
                String.format(context.resources.getString(R.string.signal_direction_api_failed_desc), error.javaClass.simpleName)
            }
        }

        fun newInstance(error: Throwable, latLng: LatLng): DirectionApiFailedFragment {
            return DirectionApiFailedFragment().apply {
                arguments = Bundle().apply {
                    // The Throwable is stored as a Serializable, which Throwable implements, so
                    // onCreate can cast it back.
                    putSerializable(ERROR_TEXT_ARG, error)
                    putParcelable(LAT_LNG_ARG, latLng)
                }
            }
        }
    }

    override fun onFlowResumed() {
        super.onFlowResumed()
        analytics.recordFlowResumed(isCoreFlow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fail here at creation rather than later, when the view reads error or
        // latLng.
        error = arguments?.getSerializable(ERROR_TEXT_ARG) as Throwable?
            ?: throw Exception("${DirectionApiFailedFragment::class.simpleName} missing required $ERROR_TEXT_ARG arg")
        latLng = arguments?.getParcelable(LAT_LNG_ARG)
            ?: throw Exception("${DirectionApiFailedFragment::class.simpleName} missing required $LAT_LNG_ARG arg")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_direction_api_failed, container, false)
    }

    override fun onResume() {
        super.onResume()
        setHostSkipVisible(false)
        setBackAction { replaceFragment(GpsCheckFragment()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button?>(R.id.locFailedSkip)?.apply {
            // Only the label depends on isCoreFlow; in both flows the click calls
            // navigateToNextStep.
            text = resources.getString(if (isCoreFlow) R.string.skip else R.string.skip_and_setup_gateway)
            setOnClickListener { navigateToNextStep() }
        }

        acceptAddressSpinnerLayout = view.findViewById(R.id.acceptAddressSpinnerLayout)

        view.findViewById<Button?>(R.id.tryAgainButton)?.apply {
            setOnClickListener {
                acceptAddressSpinnerLayout.visibility = View.VISIBLE
                // Set to false for the whole request and set back to true before the outcome is
                // acted on.
                setWindowFlagSet(false)
                val startTime = System.currentTimeMillis()
                getTowerDirection(latLng.latitude, latLng.longitude) { result ->
                    // Keep the spinner visible for at least two seconds in total
                    mainHandler.postDelayed({
                        // The delayed callback can run after the fragment is detached; in that
                        // case nothing is done, so no navigation starts from a dead screen.
                        if (activity != null) {
                            setWindowFlagSet(true)
                            // A failure reopens this screen with the new error. A non-null success
                            // goes to AddressSignalResultsFragment in the signal-results flow, or
                            // to the spot-finding screen otherwise. A null success goes to
                            // DirectionNotFoundFragment.
                            result
                                .onFailure { error -> replaceFragment(DirectionApiFailedFragment.newInstance(error, latLng)) }
                                .onSuccess { result ->
                                    if (result != null) {
                                        if (flowState.isSignalResultsFlow) {
                                            replaceFragment(AddressSignalResultsFragment.create(result, latLng))
                                        } else {
                                            replaceFragment(GatewayPlacementFindingGoodSpotFragment.newInstance(result, latLng))
                                        }
                                    } else {
                                        replaceFragment(DirectionNotFoundFragment())
                                    }
                                }
                        }
                    }, max(0L, 2000 - (System.currentTimeMillis() - startTime)))
                }
            }
        }

        view.findViewById<TextView?>(R.id.locFailedDesc)?.apply {
            text = describeError(requireContext(), error)
        }
    }
}
