/*
 * Shows the screen for a gateway that is not in the right spot, whose Next button moves on to
 * BestSpotFinishedFragment. While resumed it shows the header and progress, and back returns to
 * GatewayPlacementStartFragment.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R

class NotRightSpotFragment : GatewayPlacementFragmentBase()
{
    private fun onNextClicked(v: View)
    {
        navigateTo(BestSpotFinishedFragment())
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Reports the skipped-on-unplug analytics event, tagged with whether this is the core
        // flow.
        analytics.logSkippedOnUnplug(isCoreFlow)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        return inflater.inflate(R.layout.fragment_core_gateway_placement_not_right_spot_screen, container, false)
    }

    override fun onResume()
    {
        super.onResume()
        setHeaderVisible(true)
        // Progress stays visible here because the placement flow continues after this screen.
        setProgressVisible(true)
        setBackAction {
            this.navigateTo(GatewayPlacementStartFragment())
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(v, savedInstanceState)
        (v.findViewById(R.id.notRightSpotScreenNextButton) as Button).setOnClickListener { onNextClicked(it) }
    }
}
