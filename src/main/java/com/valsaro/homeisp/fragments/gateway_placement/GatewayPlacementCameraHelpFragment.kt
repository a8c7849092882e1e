package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.u_2
import androidx.viewpager.widget.ViewPager
import app.ui.BaseBottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.valsaro.homeisq.R

/**
 * Fragment showing screenshots and directions such that a user can take appropriate photographs
 */
class GatewayPlacementCameraHelpFragment: BaseBottomSheetDialog() {

    override val screenName get() = GatewayPlacementCameraHelpFragment::class.java.simpleName
    /**
     * Reads callingScreenClass, which is only assigned in onCreateView. A read before then throws.
     */
    override val dismissScreenName get() = callingScreenClass

    private lateinit var callingScreenClass: String

    private lateinit var pager: ViewPager

    /**
     * Pager with fragments representing individual messages/directions/screenshots for camera help
     */
    private class CameraHelpPagerAdapter(fm: FragmentManager):
        u_2(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /* Return appropriate fragment instance for given position */
        override fun getItem(position: Int): Fragment =
                when(position) {
                    // Positions 0 to 3 must match getCount; adding a page means changing both.
                    0 -> CameraHelpOneFragment()
                    1 -> CameraHelpTwoFragment()
                    2 -> GatewayPlacementCameraHelpThirdFragment()
                    3 -> GatewayPlacementCameraHelpFourthFragment()
                    else -> throw UnsupportedOperationException("Unsupported pager position $position")
                }

        /* Number of help pages */
        override fun getCount(): Int = 4

    }

    /**
     * static instance creator -- assigns expected calling screen class as bundle argument
     * @param callingScreenClass class name for calling screen used for analytics when dismiss occurs
     */
    companion object {
        fun newInstance(callingScreenClass: String) =
            GatewayPlacementCameraHelpFragment().apply {
                arguments = Bundle().apply {
                    putString("callingScreenClass", callingScreenClass)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws an Error rather than an Exception when the argument is missing, so open this
        // dialog only through newInstance.
        callingScreenClass = arguments
            ?.getString("callingScreenClass")
            ?: throw Error("GatewayPlacementCameraHelpFragment missing required callingScreenClass arg")

        /* Inflate camera help layout */
        return inflater.inflate(R.layout.fragment_gateway_placement_camera_help, container, false)
    }

    /* Lookup defined pager object and connect adapter */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Assign reference to pager */
        pager = view.findViewById(R.id.pager)

        /* Assign pager adapter to provide page views */
        pager.adapter = CameraHelpPagerAdapter(childFragmentManager)

        view.findViewById<TabLayout>(R.id.tab_layout)
                .J(pager, true)
    }

}
