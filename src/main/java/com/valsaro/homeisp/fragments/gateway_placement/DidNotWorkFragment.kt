/*
 * Shows the address that could not be located, split at its first comma into a street line and the
 * rest, and lets the user skip ahead in the placement flow. The text is read from the shared flow
 * state each time the view is created. Back returns to the check-location screen.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.valsaro.homeisq.R

class DidNotWorkFragment : GatewayPlacementFragmentBase() {

    private var street: String = ""
    private var cityStateCountry: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_gateway_placement_enter_address_did_not_work, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the flow state has no address, both fields keep their empty defaults. For "12 Main
        // St, Springfield, IL", street becomes "12 Main St" and cityStateCountry becomes "
        // Springfield, IL", keeping the leading space. With no comma, street is the whole address
        // and the second line is empty.
        getFlowState().address?.let { address ->
            street = address.substringBefore(",")
            cityStateCountry = address.substringAfter(",", "")
        }

        val locFailedAddressPlaceName =
            view.findViewById<TextView>(R.id.locFailedAddressPlaceName)
        locFailedAddressPlaceName.text = street
        val locFailedAddressCityStateCountry =
            view.findViewById<TextView>(R.id.locFailedAddressCityStateCountry)
        locFailedAddressCityStateCountry.text = cityStateCountry

        val locFailedAddressSkipButton =
            view.findViewById<Button?>(R.id.locFailedAddressSkipButton)
        // The button is looked up as nullable, so a layout without it simply gets no listener.
        if (locFailedAddressSkipButton != null) {
            locFailedAddressSkipButton.setOnClickListener {
                navigateToNextStep()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        setHostNavVisible(true)
        // The base onResume has just made the skip action visible, so it is hidden again here.
        setHostSkipVisible(false)

        setBackAction {
            replaceFragment(GatewayPlacementCheckLocationFragment())
        }
    }
}
