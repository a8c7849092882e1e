/*
 * Shows the last confirmation screen of the gateway placement steps. On resume it sets up the host
 * navigation and sends back to NotRightSpotFragment. Its finish button records the confirmation
 * with analytics and then moves to the next step.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

class BestSpotFragment : GatewayPlacementFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_core_gateway_placement_best_spot, container, false)
    }

    override fun onResume() {
        super.onResume()
        setHostNavVisible(true)
        setHostSkipVisible(false)
        // This is set again on each resume, so the back action returns whenever this screen comes
        // back to the foreground.
        setBackAction { replaceFragment(NotRightSpotFragment()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.bestSpotFinishButton).setOnClickListener { onFinishClicked(it) }
    }

    private fun onFinishClicked(view: View) {
        analytics.trackSpotConfirmed(isCoreFlow)

        navigateToNextStep()
    }
}
