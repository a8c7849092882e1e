/*
 * Shows a static help page by inflating fragment_gateway_placement_camera_help3 without attaching
 * it to the container; the camera help pager uses it as its third page.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsaro.homeisq.R

/**
 * A simple [Fragment] subclass.
 *
 */
class GatewayPlacementCameraHelp3Fragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_camera_help3, container, false)
    }
}
