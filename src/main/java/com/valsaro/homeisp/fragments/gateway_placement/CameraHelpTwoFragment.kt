/*
 * Displays the camera_help2 layout with no behaviour of its own; the view is inflated unattached
 * so the fragment manager adds it to the container.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsaro.homeisq.R

class CameraHelpTwoFragment: Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_camera_help2, container, false)
    }
}
