/*
 * Shown when the GPS check gives up without an accurate fix; it offers to retry from the location
 * check or to enter an address by hand, and it logs a skip event on each resume.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

class LocationNotFoundFragment : GatewayPlacementFragmentBase() {

    override fun onAfterResume() {
        super.onAfterResume()
        // The event records whether this is the core flow.
        analytics.logSkippedOnGpsFailure(isCoreFlow)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.fragment_core_gateway_placement_location_not_found, container, false)

    override fun onResume() {
        super.onResume()

        // The toolbar state is cleared and the header hidden, so this screen stands apart from the
        // placement steps.
        clearToolbarState()
        setHeaderVisible(false)
        // Back returns to a new GPS-check screen, whose onResume restarts the timers.
        setBackAction { navigateTo(GatewayPlacementGpsCheckFragment()) }
    }

    private fun onTryAgainClicked(view: View) {
        // A retry goes back to the location check step rather than straight to the GPS wait.
        navigateTo(GatewayPlacementCheckLocationFragment())
    }

    private fun onEnterAddressClicked(view: View) {
        navigateTo(AcceptAddressFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.locNotFoundTryAgainButton)?.also {
            it.setOnClickListener { onTryAgainClicked(it) }
        }

        view.findViewById<Button>(R.id.locNotFoundEnterAddressManuallyButton)?.also {
            it.setOnClickListener { onEnterAddressClicked(it) }
        }
    }

}
