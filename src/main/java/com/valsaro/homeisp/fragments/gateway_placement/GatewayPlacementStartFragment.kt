/*
 * First screen of the gateway placement flow. The user either watches the instructional video or
 * skips straight to the location check. Both choices log the start-screen exit with isCoreFlow
 * before this fragment is replaced.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.elsario.WhatsInTheBoxFragment
import com.valsaro.homeisq.R

class GatewayPlacementStartFragment: GatewayPlacementFragmentBase()  {

    private fun onPlayVideoClicked(fragment: GatewayPlacementStartFragment, v: View) {
        fragment.analytics.logStartScreenExit(fragment.isCoreFlow)
        fragment.replaceFragment(GatewayPlacementVideoFragment())
    }

    /**
     * This button logs the same exit event as the play button; only the next fragment differs.
     */
    private fun onSkipVideoClicked(fragment: GatewayPlacementStartFragment, v: View) {
        fragment.analytics.logStartScreenExit(fragment.isCoreFlow)
        fragment.replaceFragment(GatewayPlacementCheckLocationFragment())
    }

    override fun onFlowResumed() {
        super.onFlowResumed()
        analytics.logStartScreenResumed(isCoreFlow)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_start, container, false)
    }

    override fun onResume() {
        super.onResume()
        setHostNavVisible(true)
        /* Set back actions as appropriate */
        clearHostActions()
        // Back leads to StepsScreenFragment in the core flow and to WhatsInTheBoxFragment
        // otherwise. It is set again on every resume, after clearHostActions.
        setBackAction {
            if(isCoreFlow) replaceFragment(StepsScreenFragment())
            else replaceFragment(WhatsInTheBoxFragment())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Assign action to play video button */
        view.findViewById<Button>(R.id.playVideoButton)
            ?.setOnClickListener { onPlayVideoClicked(this, it) }
        /* Assign action to skip video button */
        view.findViewById<Button>(R.id.skipVideoButton)
            ?.setOnClickListener { onSkipVideoClicked(this, it) }

        // Logged each time the view is created, separate from the resumed event that onFlowResumed
        // logs.
        analytics.logStartScreenShown(isCoreFlow)

    }

}
