/*
 * Asks the user either to share location or to enter an address, then routes to the GPS check, to
 * address entry or to another permission request, depending on what the permission callbacks
 * report. Button clicks and permission results all end in navigateTo calls. enableMyLocation
 * starts a new request, and its results come back through onPermissionsGranted or
 * onPermissionsDenied. A companion counter, shared by every instance, limits how often a
 * coarse-only grant triggers another request.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.valsaro.homeisq.R
import pub.devrel.easypermissions.EasyPermissions

class GatewayPlacementCheckLocationFragment : GatewayPlacementFragmentBase() {
    companion object {
        private val TAG = GatewayPlacementCheckLocationFragment::class.simpleName
        /**
         * Kept in the companion, so the count survives across instances and is never reset here;
         * it allows three coarse-only retries (at 0, 1 and 2), after which the flow falls through
         * to address entry.
         */
        private var deniedCount = 0
    }

    private fun onShareLocationClick(v: View) {
        this.enableMyLocation()
    }

    private fun onEnterAddressClick(v: View) {
        navigateTo(AcceptAddressFragment())
    }

    override fun onLocationGranted() {
        navigateTo(GatewayPlacementGpsCheckFragment())
    }

    override fun onAfterResume() {
        super.onAfterResume()
        analytics.logSkippedOnSelect(isCoreFlow)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // With two denied permissions, a permanently denied coarse permission leads to address
        // entry; otherwise the request is repeated.
        if (perms.size == 2) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, listOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                navigateTo(AcceptAddressFragment())
            } else {
                this.enableMyLocation()
            }
        } else if (perms[0] == Manifest.permission.ACCESS_FINE_LOCATION) {
            // If only fine location was refused and coarse is held, or coarse is denied but not
            // permanently, nothing happens here and the screen stays as it is.
            if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // onPermissionsGranted handles the coarse grant and retries a limited number of times
            } else if (EasyPermissions.somePermissionPermanentlyDenied(this, listOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION))){
                navigateTo(AcceptAddressFragment())
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Every reported permission is handled in turn; a fine location grant navigates to the GPS
        // check and ends the loop.
        for (perm in perms) {
            if (perm == Manifest.permission.ACCESS_FINE_LOCATION) {
                navigateTo(GatewayPlacementGpsCheckFragment())
                return
            }
            // retry a limited number of times while fine location is still missing
            if (perm == Manifest.permission.ACCESS_COARSE_LOCATION && deniedCount <= 2
                && !EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                deniedCount++
                this.enableMyLocation()
                continue
            }
            // Reached for any permission that is neither fine nor a retryable coarse grant, for
            // example coarse once deniedCount has reached 3.
            navigateTo(AcceptAddressFragment())
        }
    }

    /**
     * Declining the rationale dialog goes straight to address entry.
     */
    override fun onRationaleDenied(requestCode: Int) {
        navigateTo(AcceptAddressFragment())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_check_location, container, false)
    }

    override fun onResume() {
        super.onResume()

        setHeaderVisible(true)
        clearToolbarState()
        // Back always returns to the start screen; it is set again on each resume, together with
        // the header and toolbar state.
        setBackAction({ navigateTo(GatewayPlacementStartFragment()) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.shareLocationButton)?.run {
            setOnClickListener { v -> onShareLocationClick(v) }
        }
        view.findViewById<Button>(R.id.enterAddressButton)?.run {
            setOnClickListener { v -> onEnterAddressClick(v) }
        }

        // Places is initialized on every view creation, before either button can be pressed.
        PlacesInitializer.initialize(requireContext())
    }
}
