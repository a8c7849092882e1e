/*
 * Inflates the static layout of the fourth camera help page, which the camera help pager adapter
 * creates for position 3; it keeps no state of its own.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valsaro.homeisq.R

class GatewayPlacementCameraHelpFourthFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_camera_help4, container, false)
    }

}
