/*
 * Lets the user give the gateway's location in one of two ways: by sharing the device location,
 * which starts the permission flow through enableMyLocation, or by typing an address on
 * AcceptAddressFragment. The permission callbacks then route the flow. Granted location leads to
 * GpsCheckFragment, while denials and a declined rationale fall back to address entry. A
 * coarse-only grant or a coarse denial asks for location again a limited number of times, counted
 * in the shared deniedCount.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R
import gb.b_2

class GatewayPlacementCheckLocationFragment : GatewayPlacementFragmentBase() {

    private fun onShareLocationClicked(fragment: GatewayPlacementCheckLocationFragment, v: View) {
        fragment.enableMyLocation()
    }

    private fun onEnterAddressClicked(fragment: GatewayPlacementCheckLocationFragment, v: View) {
        fragment.replaceFragment(AcceptAddressFragment())
    }

    /**
     * Called once location access is available, and moves on to the GPS check screen.
     */
    override fun onLocationGranted() {
        replaceFragment(GpsCheckFragment())
    }

    override fun onFlowResumed() {
        super.onFlowResumed()
        analytics.logCheckLocationResumed(isCoreFlow)
    }

    /**
    The user may select the "approximate location" permission
    but not choose the "current and precise location" permission. In this case,
    the location is requested again
     */

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Two entries mean both location permissions came back in one grant. The b_2.g check on
        // coarse location picks address entry; otherwise location is requested again.
        if (perms.size == 2) {
            if (b_2.g(this, listOf(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                replaceFragment(AcceptAddressFragment())
            } else
            enableMyLocation()
        }else{
            // A single fine-location grant asks for location again when b_2.a holds for coarse, or
            // goes to address entry when b_2.g holds. If neither holds, or the first entry is not
            // fine location, nothing happens.
            if (perms[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
                if (b_2.a(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    enableMyLocation()
                } else if (b_2.g(this, listOf(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                    replaceFragment(AcceptAddressFragment())
                }
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        for (perm in perms) {
            if (perm == Manifest.permission.ACCESS_FINE_LOCATION) {
                replaceFragment(GpsCheckFragment())
            }
            // force the user to choose the precise location permission
            if (perm == Manifest.permission.ACCESS_COARSE_LOCATION && deniedCount <= 2
                && !b_2.a(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                // deniedCount lives in the companion object, so every instance shares the limit
                // for the life of the process. Counts 0, 1 and 2 pass the check, which allows
                // three repeat requests before address entry takes over.
                deniedCount++
                enableMyLocation()
                continue
            }
            // Reached by every denied permission that did not continue above.
            replaceFragment(AcceptAddressFragment())
        }
    }

    /**
     * Declining the rationale also falls back to manual address entry.
     */
    override fun onRationaleDenied(requestCode: Int) {
        replaceFragment(AcceptAddressFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_check_location, container, false)
    }

    override fun onResume() {
        super.onResume()
        setHostNavVisible(true)
        /* Set back actions as appropriate */
        clearHostActions()
        setBackAction {
            replaceFragment(GatewayPlacementStartFragment())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Assign action to share location button */
        view.findViewById<Button>(R.id.shareLocationButton)
                ?.setOnClickListener { onShareLocationClicked(this, it) }

        /* Assign action to enter address button */
        view.findViewById<Button>(R.id.enterAddressButton)
                ?.setOnClickListener { onEnterAddressClicked(this, it) }

        // Initialize the places client
        PlacesInitializer.initialize(requireContext())

    }

    companion object {
        private val TAG5 = GatewayPlacementCheckLocationFragment::class.simpleName
        private var deniedCount: Int = 0
    }
}
