/*
 * Shows the last screen of the gateway placement flow, where one finish button logs setup
 * completion to analytics and then hands off to navigateToNextStep. onResume shows the header,
 * hides progress and points back at NotRightSpotFragment. The button listener is attached in
 * onViewCreated, after onCreateView has inflated the layout that holds it.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

class BestSpotFinishedFragment : GatewayPlacementFragmentBase() {
    // ---------------------------------------------------------------------------------------------
    // Events
    // ---------------------------------------------------------------------------------------------

    private fun onFinishClicked(view: View) {
        // isCoreFlow is passed so the completion event records which flow finished, and it is
        // logged before navigation leaves this screen.
        analytics.logSetupCompleted(isCoreFlow)
        navigateToNextStep()
    }

    // ---------------------------------------------------------------------------------------------
    // Fragment lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_core_gateway_placement_best_spot, container,
            false
        )
    }

    override fun onResume() {
        super.onResume()

        setHeaderVisible(true)
        setProgressVisible(false)

        // Back goes to NotRightSpotFragment rather than to the previous screen, and the action is
        // registered again on every resume.
        setBackAction { navigateTo(NotRightSpotFragment()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.bestSpotFinishButton).setOnClickListener { view: View ->
            this.onFinishClicked(
                view
            )
        }
    }
}
