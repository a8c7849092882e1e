/*
 * Lets the user pick a home address through the Places autocomplete screen and then confirm it
 * before gateway placement continues. Tapping the address field opens a full-screen autocomplete
 * activity limited to the US and PR. The chosen place's address and coordinates are stored in
 * flowModel and copied back into the field. A text watcher enables the OK button, and OK moves to
 * ConfirmAddressFragment only when flowModel holds coordinates. Back returns to
 * GatewayPlacementCheckLocationFragment.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.valsaro.homeisq.R
import app.hsi.LogUtil

/*
Objects:
    acceptAddressOkButton
    homeAddressEditText
*/

class AcceptAddressFragment : GatewayPlacementFragmentBase() {

    private lateinit var okButton: Button
    private lateinit var homeAddressEditText: EditText

    companion object {

        private val TAG = AcceptAddressFragment::class.simpleName
    }

    // Set the fields to specify which types of place data to
    // return after the user has made a selection.
    private val placeFields = listOf(
        Place.Field.NAME,
        Place.Field.ADDRESS,
        Place.Field.LAT_LNG
    )

    // Hide software keyboard
    private fun hideKeyboard() {
        // Does nothing while the fragment is detached; the keyboard is hidden using this
        // fragment's view window token.
        activity?.let {
            val imm = it.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * User taps on OK button
     */
    private fun onOkClicked(v: View) {

        // The submitted flag is set before the coordinate check, so a tap with no stored
        // coordinates still marks the address submitted but stays on this screen.
        flowModel.setAddressSubmitted(true)
        val location = flowModel.getLatLng()
        if (location != null) {
            hideKeyboard()
            this.navigateTo(ConfirmAddressFragment.newInstance(location))
        }
    }

    // User taps on the address field
    private fun onAddressFieldClicked(intent: Intent, v: View) {
        // Request code 1 must match the check in onActivityResult, or the chosen place is never
        // stored.
        startActivityForResult(intent, 1)
    }

    override fun onAfterResume() {
        super.onAfterResume()
        analytics.logSkippedOnEnterAddress(isCoreFlow)
    }

    /**
     * Handle results from user choosing address
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1 is handled here; other codes go to the superclass.
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A null result intent leaves flowModel and the field unchanged.
                    data?.let {
                        val place = Autocomplete.getPlaceFromIntent(data)
                        flowModel.setAddress(place.address)
                        flowModel.setLatLng(place.latLng)

                        LogUtil.info(
                            TAG!!,
                            "Place Address: " + place.name +
                                ", " + place.address
                        )
                        // Setting the text fires the text watcher, so a non-blank address enables
                        // the OK button.
                        homeAddressEditText.setText(flowModel.getAddress())
                    }
                }
                // On an autocomplete error the status message is only logged, falling back to the
                // status text when the message is null, and stored data is left as it was.
                AutocompleteActivity.RESULT_ERROR -> {
                    data?.let {
                        val status = Autocomplete.getStatusFromIntent(data)
                        LogUtil.info(TAG!!, status.statusMessage ?: status.toString())
                    }
                }
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_accept_address, container, false)
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        clearToolbarState()
        setHeaderVisible(true)
        // Besides navigating back, this turns keep-screen-on back on for the previous step.
        setBackAction {
            navigateTo(GatewayPlacementCheckLocationFragment())
            setKeepScreenOn(true)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {

        super.onViewCreated(v, savedInstanceState)
        LogUtil.info(TAG!!, "Inside onViewCreated")
        okButton = v.findViewById(R.id.acceptAddressOkButton)
        okButton.setOnClickListener { onOkClicked(it) }
        // The button starts disabled and is re-evaluated by the text watcher whenever the text
        // changes.
        okButton.isEnabled = false
        homeAddressEditText = v.findViewById(R.id.homeAddressEditText)
        homeAddressEditText.requestFocus()

        // The OK button is enabled only while the address field holds non-blank text.
        homeAddressEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Trimming means whitespace-only text such as "   " leaves the button disabled.
                okButton.isEnabled = homeAddressEditText.text.trim().isNotEmpty()
            }
        })

        // The watcher is registered before this restore, so a previously stored address re-enables
        // OK; swapping the order would leave the button disabled.
        homeAddressEditText.setText(flowModel.getAddress())

        // Create the Autocomplete Intent for requesting address
        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN,
            placeFields
        ).setCountries(listOf("US", "PR")).build(requireActivity())
        context?.let { PlacesInitializer.initialize(it) }

        // The same autocomplete intent, built once per view creation, is reused for every tap on
        // the field.
        homeAddressEditText.setOnClickListener { onAddressFieldClicked(intent, it) }
    }
}
