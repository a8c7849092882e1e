/*
 * Shown when GPS locating timed out, and offers a new location check or manual address entry.
 * onFlowResumed records the not-found event with the flow type. onResume clears the host actions,
 * hides host navigation and sends the back action to GpsCheckFragment.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

class LocationNotFoundFragment : GatewayPlacementFragmentBase() {
    override fun onFlowResumed() {
        super.onFlowResumed()
        analytics.recordLocationNotFound(isCoreFlow = isCoreFlow)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_core_gateway_placement_location_not_found, container, false)
    }

    override fun onResume() {
        super.onResume()
        clearHostActions()
        setHostNavVisible(false)
        setBackAction { replaceFragment(GpsCheckFragment()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Trying again restarts at the location-check screen, not at GpsCheckFragment, which the
        // back action uses.
        view.findViewById<Button?>(R.id.locNotFoundTryAgainButton)?.apply {
            setOnClickListener { replaceFragment(GatewayPlacementCheckLocationFragment()) }
        }
        view.findViewById<Button?>(R.id.locNotFoundEnterAddressManuallyButton)?.apply {
            setOnClickListener { replaceFragment(AcceptAddressFragment()) }
        }
    }
}
