/*
 * Shows an introductory screen that lists four placement steps, with one button that starts
 * placement at GatewayPlacementStartFragment and one that leaves the assistant through
 * navigateToNextStep.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valsaro.homeisq.R

class GatewayPlacementStepsFragment : GatewayPlacementFragmentBase() {

    private fun onLetsDoThisClicked(view: View) {
        navigateTo(GatewayPlacementStartFragment())
    }

    private fun onExitClicked(view: View) {
        navigateToNextStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
        = inflater.inflate(R.layout.fragment_core_gateway_placement_steps_screen, container, false)

    override fun onResume() {
        super.onResume()

        setHeaderVisible(true)
        setProgressVisible(false)
        // Back works like the exit button and leaves the assistant.
        setBackAction { navigateToNextStep() }
    }

    // fills the number and text of one step row
    private fun View.applyStep(number: String, text: String) {
        // Each step row must contain both ids; a missing view throws because the lookup result is
        // used as non-null.
        findViewById<TextView>(R.id.stepNumber).text = number
        findViewById<TextView>(R.id.stepTextView).text = text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The four rows reuse one row layout under different ids, each filled from a paired number
        // and text string resource.
        view.findViewById<View>(R.id.firstStep).applyStep(getString(R.string.first_step), getString(R.string.first_step_text))
        view.findViewById<View>(R.id.secondStep).applyStep(getString(R.string.second_step), getString(R.string.second_step_text))
        view.findViewById<View>(R.id.thirdStep).applyStep(getString(R.string.third_step), getString(R.string.third_step_text))
        view.findViewById<View>(R.id.fourthStep).applyStep(getString(R.string.fourth_step), getString(R.string.fourth_step_text))

        // This button is looked up without a safe call, so a missing button throws, while the exit
        // button below is optional.
        view.findViewById<Button>(R.id.stepsScreenLetsDoThisButton).setOnClickListener { onLetsDoThisClicked(it) }

        view.findViewById<Button>(R.id.stepsScreenExitPlacementAssistantButton)?.setOnClickListener { onExitClicked(it) }
    }

}
