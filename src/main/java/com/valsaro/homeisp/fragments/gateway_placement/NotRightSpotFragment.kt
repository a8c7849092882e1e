/*
 * Screen shown when the gateway is not in the right spot. It points the user onward to
 * BestSpotFragment through Next. While resumed it shows both the host navigation and the skip
 * control. Back returns to the placement start screen, and a view event is logged each time the
 * flow resumes.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

class NotRightSpotFragment : GatewayPlacementFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_core_gateway_placement_not_right_spot_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nextButton = view.findViewById<Button>(R.id.notRightSpotScreenNextButton)

        nextButton.setOnClickListener(this::onNextClicked)
    }

    override fun onResume() {
        super.onResume()

        this.setHostNavVisible(true)
        this.setHostSkipVisible(true)

        // The back action is reassigned on every resume, so it reflects this screen whenever it is
        // active.
        this.backAction = {
            replaceFragment( GatewayPlacementStartFragment())
        }
    }

    private fun onNextClicked(view: View) {
        replaceFragment( BestSpotFragment())
    }

    override fun onFlowResumed() {
        super.onFlowResumed()
        this.analytics.logNotRightSpotScreenViewed(this.isCoreFlow)
    }
}
