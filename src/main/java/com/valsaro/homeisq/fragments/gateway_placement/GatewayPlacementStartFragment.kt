/*
 * Entry screen of the placement flow, offering to play the setup video or to skip straight to the
 * location check; both choices log a setup-started event first. Analytics record that the screen
 * was presented when the view is built, and record a skip-on-entry event after each resume. Back
 * leads to the steps screen in the core flow and to the what's-in-the-box screen otherwise.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R
import app.elsario.WhatsInTheBoxFragment

class GatewayPlacementStartFragment : GatewayPlacementFragmentBase() {
    override fun onAfterResume() {
        super.onAfterResume()
        analytics.logSkippedOnEntry(isCoreFlow)
    }

    private fun onPlayVideoClick(v: View) {
        analytics.logSetupStarted(isCoreFlow)
        navigateTo(GatewayPlacementVideoFragment())
    }

    private fun onSkipVideoClick(v: View) {
        analytics.logSetupStarted(isCoreFlow)
        navigateTo(GatewayPlacementCheckLocationFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_start, container, false)
    }

    override fun onResume() {
        super.onResume()

        setHeaderVisible(true)
        clearToolbarState()
        setBackAction({ if(isCoreFlow) navigateTo(GatewayPlacementStepsFragment()) else navigateTo(WhatsInTheBoxFragment()) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.playVideoButton)?.run {
            setOnClickListener { v -> onPlayVideoClick(v) }
        }
        view.findViewById<Button>(R.id.skipVideoButton)?.run {
            setOnClickListener { v -> onSkipVideoClick(v) }
        }

        // Logged on every view creation, so a screen rebuilt on return logs it again.
        analytics.logFtsPresented(isCoreFlow)
    }
}
