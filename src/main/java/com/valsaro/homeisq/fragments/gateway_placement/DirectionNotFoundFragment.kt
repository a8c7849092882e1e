/*
 * Shows a screen reached when a location could not be found, and offers to skip ahead or to type
 * an address by hand. onViewCreated sets up both buttons. Each onResume resets the toolbar,
 * progress and header. The back target depends on whether the flow model already holds a confirmed
 * address.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

/**
 * Presents a screen explaining that the app was unable to find the user's location, and presenting options to skip the
 * rest of the Gateway process, or enter an address manually.
 */

class DirectionNotFoundFragment : GatewayPlacementFragmentBase() {

    private fun onSkipClicked(view: View) {
        // "skip" button -> finish
        navigateToNextStep()
    }

    private fun onEnterAddressClicked(view: View) {
        // Go to Address Entry state
        navigateTo(AcceptAddressFragment())
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Records the skip event, tagged with whether this is the core flow.
        analytics.logSkippedOnDirectionFailure(isCoreFlow)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_gateway_placement_direction_not_found,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()

        clearToolbarState()

        setProgressVisible(false)
        setHeaderVisible(true)

        // With a confirmed address, back reopens its confirmation screen for that point; without
        // one, back goes to the GPS check step.
        setBackAction {
            if (flowModel.hasConfirmedAddress()) {
                val confLatLng = flowModel.getConfirmedLatLng()
                navigateTo(ConfirmAddressFragment.newInstance(confLatLng!!))
            } else {
                navigateTo(GatewayPlacementGpsCheckFragment())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The skip label depends on isCoreFlow: the core flow shows a plain skip, and other flows
        // show the skip-and-set-up wording.
        view.findViewById<Button>(R.id.locFailedSkip)?.let {
            it.text =
                it.resources.getString(
                    if (isCoreFlow) R.string.skip else R.string.skip_and_setup_gateway
                )

            it.setOnClickListener(::onSkipClicked)
        }

        view.findViewById<Button>(R.id.locFailedEnterAddressManuallyButton)?.let {
            // Manual entry is hidden once an address is confirmed, so the screen then offers only
            // skip.
            it.visibility = if (flowModel.hasConfirmedAddress()) View.GONE else View.VISIBLE

            it.setOnClickListener(::onEnterAddressClicked)
        }
    }
}
