/*
 * Shows the flow model's address, split into a street line and the rest, once the address lookup
 * has not worked, and offers a skip button that leaves placement through navigateToNextStep.
 */
package com.valsaro.homeisq.fragments.gateway_placement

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
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.fragment_gateway_placement_enter_address_did_not_work,
        container,
        false
    )

    override fun onResume() {
        super.onResume()

        setHeaderVisible(true)
        // The base onResume has just shown the skip action button, and this hides it again,
        // leaving only the layout's own skip button.
        setProgressVisible(false)
        setBackAction {
            navigateTo(GatewayPlacementCheckLocationFragment())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The address is split at the first comma, so "12 Main St, Springfield, IL" gives "12 Main
        // St" and " Springfield, IL" with its leading space. With no comma the whole address is
        // the street and the second line is empty, and a null address leaves both lines empty.
        flowModel.address?.let { address ->
            street = address.substringBefore(",")
            cityStateCountry =
                address.substringAfter(",", "")
        }

        view.findViewById<TextView>(R.id.locFailedAddressPlaceName).also {
            it.text = street
        }
        view.findViewById<TextView>(R.id.locFailedAddressCityStateCountry).also {
            it.text = cityStateCountry
        }
        view.findViewById<Button>(R.id.locFailedAddressSkipButton)?.setOnClickListener {
            navigateToNextStep()
        }
    }
}
