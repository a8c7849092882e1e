/*
 * Shows the screen that confirms a good spot was found. On resume it shows the host navigation,
 * clears the host actions, hides the title and points back to the previous step. Its button hands
 * off to ElsaRioQrScanFragment.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R
import app.elsario.ElsaRioQrScanFragment

class FoundGoodSpotFragment : GatewayPlacementFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_found_good_spot, container, false)
    }

    override fun onResume() {
        super.onResume()
        setHostNavVisible(true)
        clearHostActions()
        setHostTitleVisible(false)
        setBackAction { replaceFragment(previousStepFragment()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips wiring the listener when the layout has no such button, instead of
        // throwing.
        view.findViewById<Button>(R.id.foundGoodSpotButton)?.setOnClickListener { onFoundSpotClicked(it) }
    }

    private fun onFoundSpotClicked(view: View) {
        replaceFragment(ElsaRioQrScanFragment())
    }

    companion object {
        private val TAG2 = FoundGoodSpotFragment::class.simpleName
    }
}
