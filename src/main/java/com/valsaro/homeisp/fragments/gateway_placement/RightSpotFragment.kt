/*
 * Screen shown when the gateway is already in a good spot. OK logs the tap and then advances
 * through navigateToNextStep. An optional button opens a contact-support dialog. While resumed,
 * host navigation is shown and skip is hidden, and back returns to the placement start screen.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ui2.ContactSupportDialog
import com.valsaro.homeisq.R

class RightSpotFragment : GatewayPlacementFragmentBase() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_core_gateway_placement_right_spot_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val okButton = view.findViewById<Button>(R.id.rightSpotScreenOkButton)

        okButton.setOnClickListener(this::onOkClicked)

        val contactCustomerCare = view.findViewById<Button>(R.id.rightSpotScreenContactCustomerCareButton)
        // The safe call means a layout without this button simply gets no support action, with no
        // crash.
        contactCustomerCare?.setOnClickListener(this::onContactCustomerCareClicked)
    }

    override fun onResume() {
        super.onResume()

        this.setHostNavVisible(true)
        this.setHostSkipVisible(false)

        this.backAction = {
            replaceFragment( GatewayPlacementStartFragment())
        }
    }

    private fun onOkClicked(view: View) {
        // Logging happens before navigating, so the tap is recorded even if the next step replaces
        // this fragment.
        analytics.logRightSpotOkClicked(isCoreFlow)
        this.navigateToNextStep()
    }

    private fun onContactCustomerCareClicked(view: View) {
        // The dialog receives this class's simple name, RightSpotFragment.
        val fragment = ContactSupportDialog.newInstance(javaClass.simpleName)
        // The dialog is shown on the activity's fragment manager, and only while the fragment is
        // attached to an activity.
        activity?.apply {
            fragment.show(supportFragmentManager, "ContactSupportDialogFragment")
        }
    }
}
