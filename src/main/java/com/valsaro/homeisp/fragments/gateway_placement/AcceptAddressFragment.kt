/*
 * Collects and confirms the user's home address for gateway placement. Tapping the address field
 * opens a full-screen Places Autocomplete picker limited to US and PR, under request code 1. On
 * success, onActivityResult stores the address and coordinates in the shared flowState and writes
 * the address into the field. The field's text watcher enables OK only while the trimmed text is
 * non-blank. onOkClicked then moves to AddressConfirmFragment, but only when flowState holds
 * coordinates.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.app.Activity
import android.content.Context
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
import app.hsi.LogUtil
import com.valsaro.homeisq.R

class AcceptAddressFragment : GatewayPlacementFragmentBase() {

    private lateinit var okButton : Button

    companion object {
        /**
         * simpleName is nullable, which is why each log call unwraps it with !!.
         */
        private val TAG3 = AcceptAddressFragment::class.simpleName
    }

    private lateinit var homeAddressEditText: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_accept_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LogUtil.d(TAG3!!, "Inside onViewCreated")

        okButton = view.findViewById<Button>(R.id.acceptAddressOkButton)

        okButton.setOnClickListener(this::onOkClicked)
        // The button starts disabled so that the setText call below, which fires the watcher,
        // decides its first state from the stored address.
        okButton.isEnabled = false
        homeAddressEditText = view.findViewById(R.id.homeAddressEditText)
        homeAddressEditText.requestFocus()
        homeAddressEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Trimming means whitespace-only input, such as "  ", leaves OK disabled.
                val addressString = homeAddressEditText.text.trim().toString()
                if(addressString.length > 0) {
                    okButton.isEnabled = true
                } else {
                    okButton.isEnabled = false
                }
            }
        })
        // This runs after the watcher is attached, so a previously saved address re-enables OK as
        // soon as the view is created.
        homeAddressEditText.setText(flowState.address)

        val intent = Autocomplete.IntentBuilder(
            AutocompleteActivityMode.FULLSCREEN,
                placeFields
        )
        .setCountries(listOf("US", "PR"))
        .build(requireActivity())


        // Places is initialized only when a context is available, before the field gets its click
        // listener.
        context?.let { PlacesInitializer.initialize(it) }

        homeAddressEditText.setOnClickListener { onAddressFieldClicked(intent, it) }
    }

    private fun onAddressFieldClicked(intent: Intent, view: View) {
        // Request code 1 is the code onActivityResult checks to recognize the picker's result.
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            // RESULT_CANCELED has no branch, so backing out of the picker leaves flowState and the
            // field unchanged.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    data?.let {
                        val place = Autocomplete.getPlaceFromIntent(data)
                        // The address and coordinates are stored together; onOkClicked later
                        // relies on latLng from here.
                        flowState.address = place.address
                        flowState.latLng = place.latLng
                        LogUtil.d(TAG3!!, "Place Address: ${place.name}, ${place.address}")
                        // Setting the text fires the watcher, which enables OK when the picked
                        // address is non-blank.
                        homeAddressEditText.setText(flowState.address)
                    }
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    data?.let {
                        val status = Autocomplete.getStatusFromIntent(data)

                        // Falls back to the whole status object when it carries no message.
                        LogUtil.d(TAG3!!, status.statusMessage ?: status.toString())
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()

        this.clearHostActions()
        this.setHostNavVisible(true)
        // Going back returns to GatewayPlacementCheckLocationFragment and also sets windowFlagSet.
        this.backAction = {
            replaceFragment( GatewayPlacementCheckLocationFragment())
            windowFlagSet = true
        }
    }

    private fun hideKeyboard() {
        val activity = this.activity
        // Nothing is done while the fragment is detached from an activity.
        if(activity != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.view?.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
        }
    }

    private fun onOkClicked(view: View) {
        // The confirmed flag is set before the coordinate check. A tap with no stored latLng
        // therefore marks the address confirmed but stays on this screen.
        flowState.isAddressConfirmed = true

        val currentLatLng = flowState.latLng
        if (currentLatLng != null) {
            hideKeyboard()
            val newFrag = AddressConfirmFragment.create(currentLatLng)
            replaceFragment(newFrag)
        }
    }

    override fun onFlowResumed() {
        super.onFlowResumed()
        this.analytics.logAcceptAddressScreenViewed(this.isCoreFlow)
    }

    /**
     * LAT_LNG feeds the confirm screen, ADDRESS fills the field, and NAME is only logged.
     */
    private val placeFields =
        listOf(Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
}
