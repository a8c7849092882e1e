/*
 * Presents a bottom-sheet dialog holding a four-page swipeable camera help guide with tab
 * indicators. A caller creates it through newInstance, which stores the calling screen's class
 * name in the arguments; onCreateView reads that name back and fails if it is absent, and
 * getDismissScreenName later reports it. onViewCreated gives a ViewPager a private adapter built
 * on the child fragment manager, then links a TabLayout to the pager so the tabs follow the pages.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.BaseBottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.valsaro.homeisq.R

class GatewayPlacementCameraHelpFragment: BaseBottomSheetDialog() {
    companion object {
        fun newInstance(callingScreenClass: String): GatewayPlacementCameraHelpFragment {
            val args = Bundle()
            args.putString("callingScreenClass", callingScreenClass)

            val fragment = GatewayPlacementCameraHelpFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var pager: ViewPager
    private lateinit var callingScreenClass: String

    /**
     * The second constructor argument 1 equals
     * FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches
     * the resumed state.
     */
    private class CameraHelpPagerAdapter(fm: FragmentManager)
        : FragmentPagerAdapter(fm, 1) {
        override fun getCount() = 4 // number of fragments in the pager

        /**
         * Positions 0 to 3 match getCount; any other position throws, so getCount and this mapping
         * must change together.
         */
        override fun getItem(position: Int): Fragment {
            return when(position) {
                0 -> CameraHelpOneFragment()
                1 -> CameraHelpTwoFragment()
                2 -> GatewayPlacementCameraHelp3Fragment()
                3 -> GatewayPlacementCameraHelp4Fragment()
                else -> throw UnsupportedOperationException("Unsupported pager position $position")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs on every view creation, so the argument must still be present whenever the view is
        // rebuilt; a missing value throws an Error rather than an Exception.
        callingScreenClass = arguments?.getString("callingScreenClass") ?: throw Error("GatewayPlacementCameraHelpFragment missing required callingScreenClass arg")
        return inflater.inflate(R.layout.fragment_gateway_placement_camera_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager = view.findViewById(R.id.pager)
        // childFragmentManager keeps the pages owned by this dialog rather than by the host
        // activity.
        pager.adapter = CameraHelpPagerAdapter(childFragmentManager)

        val tabs: TabLayout = view.findViewById(R.id.tab_layout)
        tabs.setupWithViewPager(pager, true)
    }

    override fun getScreenName(): String {
        return GatewayPlacementCameraHelpFragment::class.java.simpleName
    }

    /**
     * Returns the value stored by newInstance; because the field is lateinit, calling this before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    override fun getDismissScreenName(): String {
        return callingScreenClass
    }
}
