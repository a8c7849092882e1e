/*
 * Shows the confirmation screen for a good gateway spot, and its single button opens
 * ElsaRioQrScanFragment. onResume shows the header, clears and hides the toolbar and sets back to
 * go to the first-time setup screen. The button is found and wired in onViewCreated, once the
 * layout from onCreateView exists.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R
import app.elsario.ElsaRioQrScanFragment

class FoundGoodSpotFragment : GatewayPlacementFragmentBase() {
    companion object {
        private val TAG = FoundGoodSpotFragment::class.simpleName
    }

    // ---------------------------------------------------------------------------------------------
    // Events
    // ---------------------------------------------------------------------------------------------

    private fun onFoundClicked(view: View) {
        // Confirming the spot moves straight to the QR scan screen, with no analytics logged here.
        navigateTo(ElsaRioQrScanFragment())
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
            R.layout.fragment_gateway_placement_found_good_spot, container,
            false
        )
    }

    override fun onResume() {
        super.onResume()

        setHeaderVisible(true)
        // The toolbar state is cleared before the toolbar is hidden, and the header is made
        // visible on its own just above.
        clearToolbarState()
        setToolbarVisible(false)

        setBackAction { navigateTo(newFirstTimeSetupFragment()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup is nullable, so a layout without foundGoodSpotButton just gets no listener
        // and the screen offers only back.
        val foundGoodSpotButton = view.findViewById<Button?>(R.id.foundGoodSpotButton)
        foundGoodSpotButton?.setOnClickListener { view: View ->
            this.onFoundClicked(
                view
            )
        }
    }
}
