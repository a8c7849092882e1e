package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R

/**
 *  This fragment is loaded after the user has confirmed their address.  It let's them move the pin to
 * match their exact location and presents them with two choices:
 * 1. Confirm and go to next step
 * 2. "Try Again" that takes them back to the address entry screen
 */
class AddressConfirmFragment : BaseMapFragment() {

    /**
     * create stores the map centre through BaseMapFragment.createArguments. replaceFragment later
     * adds "flow-type" to this same bundle.
     */
    companion object {
        /**
         * Util for creating a new instance and loading it with proper arguments.
         */
        fun create(centerLatLng: LatLng): AddressConfirmFragment {
            val fragment = AddressConfirmFragment()
            val bundle: Bundle = BaseMapFragment.createArguments(centerLatLng);
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_gateway_placement_address_confirm, container, false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val confirmLocationButton =
            view.findViewById<Button?>(R.id.confirmLocationButton)
        if (confirmLocationButton != null) {
            confirmLocationButton.setOnClickListener {
                // Does nothing when the map has no centre yet.
                getCenterLatLng()?.let { latLng -> resolveTowerDirection(latLng) }
            }
        }
        val tryAgainButton = view.findViewById<Button?>(R.id.tryAgainButton)
        if (tryAgainButton != null) {
            tryAgainButton.setOnClickListener {
                replaceFragment(AcceptAddressFragment())
            }
        }

    }


    override fun onResume() {
        super.onResume()

        clearHostActions()
        setHostNavVisible(false)
        // Re-enables touches as well, since a lookup started here blocks them.
        setBackAction {
            replaceFragment(AcceptAddressFragment())
            setWindowFlagSet(true)
        }
    }


    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        googleMap.j { dropPin(it) }
        googleMap.c().e(true)
        googleMap.c().h(true)
    }


    /**
     * Runs on skip, before the base class moves to the next step.
     */
    override fun onFlowResumed() {
        super.onFlowResumed()

        analytics.trackScreenView(isCoreFlow())
    }


    /**
     *
     * Attempts to get a tower direction for the given coordinate bounds centered by [latLng].
     * This fragment shows a spinner during the progress and then will display one of the
     * following fragments based on the outcome:
     *
     * 1. [DirectionApiFailedFragment] when the operation was programmatically unsuccessful (exception).
     * 2. [DirectionNotFoundFragment] when tower direction is null (success)
     * 3. [AddressSignalResultsFragment] when tower direction is not null (success)
     */
    private fun resolveTowerDirection(latLng: LatLng) {
        val spinnerLayout: RelativeLayout = requireView().findViewById(R.id.locationConfirmSpinnerLayout)
        spinnerLayout.visibility = View.VISIBLE
        // Touches stay blocked for the whole lookup so the buttons cannot start a second one. The
        // completion below restores them.
        setWindowFlagSet(false)

        getTowerDirection(latLng.latitude, latLng.longitude) { result ->
            result.exceptionOrNull()?.let {
                replaceFragment(DirectionApiFailedFragment.create(it, latLng))
            } ?: run {
                result.getOrNull()?.let { direction ->
                    replaceFragment(
                        AddressSignalResultsFragment.create(direction, latLng)
                    )
                } ?: run {
                    replaceFragment(DirectionNotFoundFragment())
                }
            }
            // Runs after replaceFragment, so the spinner is hidden on whichever outcome screen was
            // chosen.
            spinnerLayout.visibility = View.GONE
            setWindowFlagSet(true)
        }
    }
}
