/*
 * Switches a child pane between GatewayPlacementSignalResultsFragment and a CompassFragment built
 * for the tower direction, and collects the user's answer about the current spot. The two required
 * arguments, towerDirection and centerLatLng, are read in onCreate and passed into whichever child
 * gets built. The map and camera toggles are kept mutually exclusive, and the map state is
 * mirrored into the presenter. replaceChildFragment rebuilds the child from mapToggleButton, and
 * its commit callback then updates back navigation, the action buttons and the question text
 * colour. Views are bound in onViewCreated, which the fragment lifecycle runs before onResume
 * triggers the first child swap.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import com.valsaro.homeisp.service.backend.CardinalDirection
import gb.b_2
import pub.devrel.easypermissions.AppSettingsDialog

class GatewayPlacementFindingGoodSpotFragment : GatewayPlacementFragmentBase() {
    private lateinit var towerDirection: CardinalDirection
    private lateinit var centerLatLng: LatLng

    private lateinit var gotItButton: View
    private lateinit var mapToggleButton: ToggleButton
    private lateinit var cameraToggleButton: ToggleButton
    private lateinit var coreButtonLayout: View
    private lateinit var bestSpotQuestionText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument and one of the wrong type both end in the Error. The fragment must
        // therefore be created through newInstance, which writes these same keys.
        towerDirection = arguments?.getSerializable("towerDirection") as? CardinalDirection
            ?: throw Error("GatewayPlacementFindingGoodSpotFragment missing required towerDirection arg")
        centerLatLng = arguments?.getParcelable("centerLatLng")
            ?: throw Error("GatewayPlacementFindingGoodSpotFragment missing required centerLatLng arg")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_finding_good_spot, container, false)
    }

    override fun onResume() {
        super.onResume()
        clearHostActions()
        setHostNavVisible(true)
        // Back always returns to GatewayPlacementCheckLocationFragment. The child pane is rebuilt
        // on each resume from the current state of the toggles.
        setBackAction { replaceFragment(GatewayPlacementCheckLocationFragment()) }
        replaceChildFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first style and content description come from the checked state set in the layout,
        // because attaching a listener does not fire it.
        gotItButton = view.findViewById<Button>(R.id.gotItButton).apply {
            setOnClickListener { onGotItClicked(it) }
        }
        mapToggleButton = view.findViewById<ToggleButton>(R.id.mapButton).apply {
            setOnCheckedChangeListener { b, checked -> onMapButtonToggled(b, checked) }
            updateToggleStyle(this)
            updateToggleDescription(this)
        }
        cameraToggleButton = view.findViewById<ToggleButton>(R.id.cameraButton).apply {
            setOnCheckedChangeListener { b, checked -> onCameraButtonToggled(b, checked) }
            updateToggleStyle(this)
            updateToggleDescription(this)
        }
        coreButtonLayout = view.findViewById(R.id.coreButtonLayout)
        // The core flow answers with the yes/no pair in coreButtonLayout. Otherwise a single Got
        // it button confirms the spot.
        if (isCoreFlow) {
            gotItButton.visibility = View.GONE
            coreButtonLayout.visibility = View.VISIBLE
        } else {
            gotItButton.visibility = View.VISIBLE
            coreButtonLayout.visibility = View.GONE
        }
        coreButtonLayout.findViewById<Button>(R.id.yesButton).setOnClickListener { onYesClicked(it) }
        coreButtonLayout.findViewById<Button>(R.id.noButton).setOnClickListener { onNoClicked(it) }

        bestSpotQuestionText = view.findViewById<TextView>(R.id.bestSpotQuestionText)

        presenter.actionButtonsEnabled().f(viewLifecycleOwner) { onActionFlagObserved(it) }
        presenter.mapViewSelected().l(true)
        // Writing the observed value into mapToggleButton fires onMapButtonToggled only when the
        // checked state actually changes. Because of this, the round trip through the presenter
        // does not loop.
        presenter.mapViewSelected().f(viewLifecycleOwner) { onMapToggleStateObserved(it) }
    }

    // On API 29+ the text color comes from the view's explicit style, falling back to dark grey
    private fun provideTextColor(): Int {
        val grey59 = resources.getColor(R.color.darkGrey59, requireContext().theme)
        // getExplicitStyle exists only from API 29 (Q), which is why the version is checked. A
        // view with no explicit style reports 0.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) grey59 else {
            val explicitStyle = bestSpotQuestionText.explicitStyle
            if (explicitStyle != 0) {
                val attrs =
                    intArrayOf(android.R.attr.textColor)
                // Index 0 of the TypedArray matches the single textColor attribute. grey59 is the
                // default when the style sets no colour, and the array is recycled in finally even
                // if reading fails.
                val a = requireContext().obtainStyledAttributes(explicitStyle, attrs)
                try {
                    a.getColor(0, grey59)
                } finally {
                    a.recycle()
                }
            } else grey59
        }
    }


    private fun onGotItClicked(view: View) {
        analytics.trackSpotConfirmed(isCoreFlow)
        replaceFragment(FoundGoodSpotFragment())
    }

    /**
     * Setting the camera toggle to the opposite state fires onCameraButtonToggled, which writes
     * the same value back to this toggle and so causes no second call. Example: turning the map
     * off sets the camera on. The camera handler then sets the map off, which it already is.
     */
    private fun onMapButtonToggled(button: CompoundButton, checked: Boolean) {
        cameraToggleButton.isChecked = !checked
        presenter.mapViewSelected().l(checked)

        updateToggleStyle(button)
        updateToggleDescription(button)

        // Moving from the map to the camera needs the sensors that OrientationComponent checks.
        // Without them the dialog is shown and the method returns before enableCamera, and the
        // toggles stay in camera state until OK is pressed.
        if (!checked) {
            if (!OrientationComponent.hasRequiredSensors(requireContext())) {
                AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.error_noCompassSupport))
                    .setPositiveButton(R.string.ok) { di, i -> onCompassErrorOkClicked(di, i) }
                    .create()
                    .show()
                return
            }
        }

        // Only the map side swaps the child here. For the camera side, replaceChildFragment runs
        // from onCameraGranted.
        if (!checked) {
            enableCamera()
        } else {
            replaceChildFragment()
        }
    }

    private fun onCompassErrorOkClicked(di: DialogInterface, i: Int) {
        di.dismiss()
        // Checking the map fires onMapButtonToggled(true). That unchecks the camera, stores true
        // in the presenter and rebuilds the map pane, so the next line changes nothing.
        mapToggleButton.isChecked = true
        cameraToggleButton.isChecked = false
    }

    private fun onCameraButtonToggled(button: CompoundButton, checked: Boolean) {
        // Mirrors the map handler so that only one toggle stays checked. The child pane and the
        // presenter are updated only from the map side.
        mapToggleButton.isChecked = !checked

        updateToggleStyle(button)
        updateToggleDescription(button)
    }

    private fun onYesClicked(view: View) {
        replaceFragment(RightSpotFragment())
    }

    private fun onNoClicked(view: View) {
        replaceFragment(NotRightSpotFragment())
    }

    private fun onActionFlagObserved(flag: Boolean) {
        updateActionButtons(flag)
    }

    private fun onMapToggleStateObserved(state: Boolean) {
        mapToggleButton.isChecked = state
    }

    override fun onCameraPermissionResult(perms: List<String>) {
        super.onCameraPermissionResult(perms)

        // Falls back to the map view whatever the result. The settings dialog is shown only when
        // b_2.g returns true for the given perms.
        cameraToggleButton.isChecked = false
        mapToggleButton.isChecked = true

        replaceChildFragment()

        if (b_2.g(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.gateway_placement_camera_required_goto_settings)
                .setThemeResId(R.style.AlertDialogTheme)
                .build()
                .show()
        }
    }

    override fun onCameraGranted() {
        super.onCameraGranted()
        replaceChildFragment()
    }

    private fun replaceChildFragment() {
        val isCameraFragment: Boolean
        // The map toggle picks the child. When checked, it builds the signal results pane with
        // both arguments; when unchecked, it builds the compass pane with only the tower
        // direction.
        val fragment = if (mapToggleButton.isChecked) {
            isCameraFragment = false

            GatewayPlacementSignalResultsFragment.newInstance(towerDirection, centerLatLng)
        } else {
            isCameraFragment = true

            CompassFragment.FACTORY.newInstance(towerDirection)
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragmentHolder, fragment)
            commit()
            // runOnCommit holds back onChildFragmentShown until the replace has run, so host state
            // and text colour follow the child that is actually shown.
            runOnCommit { onChildFragmentShown(isCameraFragment) }
        }
    }

    private fun onChildFragmentShown(isCameraFragment: Boolean) {
        // Host back navigation is on only while the compass pane shows, and the action buttons
        // only while the map pane shows. The question text is white over the compass and uses the
        // styled colour over the map.
        setHostBackEnabled(isCameraFragment)
        updateActionButtons(mapToggleButton.isChecked)
        bestSpotQuestionText.setTextColor(if (mapToggleButton.isChecked) provideTextColor() else Color.WHITE)
    }

    private fun updateActionButtons(enabled: Boolean) {
        // When disabled, the core flow hides the yes/no pair entirely. Outside it, the Got it
        // button stays visible but cannot be pressed.
        if (isCoreFlow) {
            coreButtonLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        } else {
            gotItButton.isEnabled = enabled
        }
    }

    private fun updateToggleDescription(button: CompoundButton) {
        button.contentDescription = getString(
            if (button.isChecked) R.string.toggle_button_on else R.string.toggle_button_off
        )
    }

    private fun updateToggleStyle(button: CompoundButton) {
        button.setTextColor(if (button.isChecked) Color.WHITE else Color.BLACK)
        button.setTypeface(null, if (button.isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onCreate. The direction is stored as a
         * Serializable and the LatLng as a Parcelable.
         */
        fun newInstance(towerDirection: CardinalDirection, centerLatLng: LatLng): GatewayPlacementFindingGoodSpotFragment {
            val fragment = GatewayPlacementFindingGoodSpotFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("towerDirection", towerDirection)
                putParcelable("centerLatLng", centerLatLng)
            }
            return fragment
        }
    }

}
