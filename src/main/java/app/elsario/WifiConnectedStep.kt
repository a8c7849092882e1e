/*
 * Confirms that Wi-Fi is on using a FlowAnimationFragment, which gets a raw animation, a fallback
 * drawable, a next label and an empty secondary label. Next opens
 * ConnectingWifiFragment.newInstance(true), and back opens
 * ElsaRioCheckStatusFragment.newInstance(false).
 */
package app.elsario

import android.os.Bundle
import android.view.View
import com.valsaro.homeisq.R
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity
import flow.FlowAnimationFragment

class WifiConnectedStep() : FlowAnimationFragment(
        R.string.wifiConnection_wifiPermission_title,
        R.string.connect_to_wifi_suggestion_info,
        R.raw.router_setup_wifi_permission,
        R.drawable.fallback_wifi_permission,
        R.string.next,
        R.string.empty_string) {

    private lateinit var parentActivity: ElsaRioNokiaActivity

    override fun onResume() {
        super.onResume()
        // Shows the content and back button again, which EnableWifiStep hides. parentActivity is
        // set in onViewCreated, which runs before onResume.
        parentActivity.updateContentVisibility(true)
        parentActivity.setBackButtonVisible(true)
        parentActivity.setBackClickListener { navigateAfterPermission() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parentActivity = this.activity as ElsaRioNokiaActivity;

        setPrimaryClickListener { onNextClick(it) }
    }


    private fun navigateAfterPermission() {
        parentActivity.showFragment(ElsaRioCheckStatusFragment.newInstance(false))
    }

    private fun onNextClick(view: View) {
        parentActivity.showFragment(ConnectingWifiFragment.newInstance(true))
    }

}
