/*
 * Presents four numbered placement steps and two ways out: starting the placement or leaving it.
 * onViewCreated fills each step's layout with its number and text. onResume shows host navigation,
 * hides the skip action and makes back call navigateToNextStep, the same as the exit button.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valsaro.homeisq.R

class StepsScreenFragment : GatewayPlacementFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_core_gateway_placement_steps_screen, container, false)
    }

    override fun onResume() {
        super.onResume()
        setHostNavVisible(true)
        setHostSkipVisible(false)
        setBackAction {
            navigateToNextStep()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // All four steps reuse the same ids, so stepNumber and stepTextView are looked up inside
        // each step's view rather than the whole screen; getString resolves through the fragment.
        view.findViewById<View>(R.id.firstStep).apply {
            findViewById<TextView>(R.id.stepNumber).text = getString(R.string.first_step)
            findViewById<TextView>(R.id.stepTextView).text = getString(R.string.first_step_text)
        }

        view.findViewById<View>(R.id.secondStep).apply {
            findViewById<TextView>(R.id.stepNumber).text = getString(R.string.second_step)
            findViewById<TextView>(R.id.stepTextView).text = getString(R.string.second_step_text)
        }

        view.findViewById<View>(R.id.thirdStep).apply {
            findViewById<TextView>(R.id.stepNumber).text = getString(R.string.third_step)
            findViewById<TextView>(R.id.stepTextView).text = getString(R.string.third_step_text)
        }

        view.findViewById<View>(R.id.fourthStep).apply {
            findViewById<TextView>(R.id.stepNumber).text = getString(R.string.fourth_step)
            findViewById<TextView>(R.id.stepTextView).text = getString(R.string.fourth_step_text)
        }


        // The exit button and the back action both call navigateToNextStep, while this button
        // enters the placement itself.
        view.findViewById<Button>(R.id.stepsScreenLetsDoThisButton).setOnClickListener {
            replaceFragment(GatewayPlacementStartFragment())
        }

        view.findViewById<Button>(R.id.stepsScreenExitPlacementAssistantButton)?.setOnClickListener {
            navigateToNextStep()
        }
    }
}
