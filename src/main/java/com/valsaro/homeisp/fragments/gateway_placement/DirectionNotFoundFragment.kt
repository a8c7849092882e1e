package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

/**
 * Part of the signal locating feature.
 *
 *
 * Shown when the cell tower direction could not be determined.
 */
class DirectionNotFoundFragment : GatewayPlacementFragmentBase() {

    //-----------------------------------------------------------------------------------------------

    private fun onSkipClicked(view: View) {
        navigateToNextStep()
    }

    private fun onEnterAddressClicked(view: View) {
        replaceFragment(AcceptAddressFragment())
    }

    //-----------------------------------------------------------------------------------------------

    override fun onFlowResumed() {
        super.onFlowResumed()

        // Analytics.
        analytics.trackDirectionNotFoundShown(isCoreFlow)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_gateway_placement_direction_not_found,
            container, false
        )
    }

    override fun onResume() {
        super.onResume()

        clearHostActions()

        // Hide skip, show navigation.
        setHostSkipVisible(false)
        // The host skip is hidden because this screen has its own skip button.
        setHostNavVisible(true)

        // Go back to location check if entering by coordinates,
        // or go back to the address confirmation if searching by address.
        setBackAction {
            // The back target depends on the search mode. An address search returns to
            // confirmation with the stored coordinates, and !! requires them to be set. Otherwise
            // it returns to the GPS check.
            if (flowState.isAddressSearch()) {
                val coords = flowState.getAddressLatLng()!!
                val nextFragment = AddressConfirmFragment.create(
                    coords
                )
                replaceFragment(nextFragment)
            } else {
                val nextFragment = GpsCheckFragment()
                replaceFragment(nextFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arrange button.
        val skipButton = view.findViewById<Button>(R.id.locFailedSkip)

        // Null checks allow layouts that omit the skip button or the address link.
        if (skipButton != null) {
            // Set text according to the flow.
            skipButton.text = if (isCoreFlow) {
                // Only the label depends on the flow. Both flows call navigateToNextStep.
                skipButton.resources.getString(R.string.skip)
            } else {
                skipButton.resources.getString(R.string.skip_and_setup_gateway)
            }
            skipButton.setOnClickListener { view: View -> this.onSkipClicked(view) }
        }

        // Enter address link.
        val enterAddressLinkButton =
            view.findViewById<Button>(R.id.locFailedEnterAddressManuallyButton)

        if (enterAddressLinkButton != null) {
            // Hide the link when the search was by address.
            val state = flowState
            // The search already used an address, so offering to enter one again is hidden.
            val visibility = if (state.isAddressSearch()) View.GONE else View.VISIBLE
            enterAddressLinkButton.visibility = visibility

            enterAddressLinkButton.setOnClickListener { view: View -> this.onEnterAddressClicked(view) }
        }
    }
}
