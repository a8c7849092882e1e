/*
 * Shows the screen for a gateway that is in the right spot. OK records setup completion in
 * analytics and moves to the next step, and an optional button opens the contact-support dialog.
 * The header is shown and progress hidden, and back returns to GatewayPlacementStartFragment.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R
import app.ui2.ContactSupportDialog

class RightSpotFragment : GatewayPlacementFragmentBase()
{
    private fun onOkClicked(v: View)
    {
        // Completion is logged before navigating, so it is recorded even when the next step leaves
        // this fragment.
        analytics.logSetupCompleted(isCoreFlow)
        navigateToNextStep()
    }

    private fun onContactCareClicked(v: View)
    {
        // The dialog is given this fragment's class name, so it knows which screen it was opened
        // from.
        val dialog = ContactSupportDialog.newInstance(this.javaClass.simpleName)
        // The dialog is only shown while the fragment is attached to an activity; otherwise the
        // tap does nothing.
        activity?.let {
            dialog.show(it.supportFragmentManager, "ContactSupportDialogFragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_core_gateway_placement_right_spot_screen, container, false)
    }

    override fun onResume()
    {
        super.onResume()
        setHeaderVisible(true)
        setProgressVisible(false)
        setBackAction {
            navigateTo(GatewayPlacementStartFragment())
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?)
    {
        // The contact-care button is looked up as nullable, so a layout without it simply gets no
        // handler, while the OK button must exist.
        super.onViewCreated(v, savedInstanceState)
        (v.findViewById(R.id.rightSpotScreenOkButton) as Button).setOnClickListener { onOkClicked(it) }
        (v.findViewById(R.id.rightSpotScreenContactCustomerCareButton) as Button?)?.setOnClickListener { onContactCareClicked(it) }
    }
}
