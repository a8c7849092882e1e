/*
 * Lets the user confirm a map position and then looks up the tower direction for it. The base
 * onResume installs a skip button, and this class's onAfterResume logs the skip when that button
 * is tapped. The confirm button reads the map center, shows a spinner and blocks window touches,
 * then routes the lookup result to one of three fragments. The back action and the try-again
 * button both return to AcceptAddressFragment.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R

class ConfirmAddressFragment : BaseMapFragment() {

    companion object {

        /**
         * The base map class builds the arguments from centerLatLng, and navigateTo later adds the
         * flow-type key to this same bundle.
         */
        fun newInstance(centerLatLng: LatLng) = ConfirmAddressFragment()
            .apply {
                arguments = createArguments(centerLatLng)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(
        R.layout.fragment_gateway_placement_address_confirm,
        container,
        false
    )

    override fun onAfterResume() {
        super.onAfterResume()
        // This runs only from the skip button set up in the base onResume, just before
        // navigateToNextStep.
        analytics.logSkippedOnConfirmLocation(isCoreFlow)
    }

    override fun onResume() {
        super.onResume()
        clearToolbarState()
        setHeaderVisible(false)
        // Going back also clears FLAG_NOT_TOUCHABLE through setKeepScreenOn(true).
        setBackAction {
            navigateTo(AcceptAddressFragment())
            setKeepScreenOn(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.confirmLocationButton)?.setOnClickListener {
            // If the map has no center yet, the tap does nothing.
            getCenterLatLng()?.let { fetchDirectionFor(it) }
        }
        view.findViewById<Button>(R.id.tryAgainButton)?.setOnClickListener {
            navigateTo(AcceptAddressFragment())
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)
        // Tapping the map moves the camera to the tapped point, and scroll and zoom gestures are
        // switched on for this screen.
        googleMap.setOnMapClickListener { moveCameraTo(it) }
        googleMap.uiSettings.isScrollGesturesEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
    }

    private fun fetchDirectionFor(lng: LatLng) {
        val spinner: RelativeLayout =
            requireView().findViewById<RelativeLayout>(R.id.locationConfirmSpinnerLayout).also {
                it.visibility = View.VISIBLE
            }
        // block touches on the window while the spinner is shown
        setKeepScreenOn(false)
        // A failure goes to DirectionApiFailedFragment, success with null goes to
        // DirectionNotFoundFragment, and a found direction goes to SignalResultsFragment. The
        // spinner is hidden and touches are allowed again only after navigating. This block runs
        // only if the fragment is still resumed when the lookup ends.
        fetchTowerDirection(lng.latitude, lng.longitude) { result ->
            result.onFailure { cause ->
                navigateTo(DirectionApiFailedFragment.newInstance(cause, lng))
            }.onSuccess { direction ->
                if (direction != null) {
                    navigateTo(SignalResultsFragment.newInstance(direction, lng))
                } else {
                    navigateTo(DirectionNotFoundFragment())
                }
            }
            spinner.visibility = View.GONE
            // accept touches again
            setKeepScreenOn(true)
        }
    }
}
