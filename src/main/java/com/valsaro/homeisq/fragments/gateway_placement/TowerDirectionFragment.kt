/*
 * Checks a gateway spot by showing a child in fragmentHolder: either CompassFragment or
 * GatewayPlacementSignalResultsFragment, both built from the towerDirection and centerLatLng
 * arguments read in onCreate. Two toggle buttons behave as one switch. The map button's checked
 * state picks the child, is mirrored into presenter.mapToggleState and decides whether the got-it
 * button, or the yes/no layout in the core flow, can be used. Camera mode needs compass support
 * and camera permission, and a denial or a missing compass falls back to map mode.
 * showSpotFragment runs on every resume and after toggles and permission results.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.content.DialogInterface
import android.content.res.TypedArray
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
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import com.valsaro.homeisq.service.backend.CardinalDirection
import permissions.PermissionStatus
import pub.devrel.easypermissions.AppSettingsDialog

class TowerDirectionFragment : GatewayPlacementFragmentBase() {
    companion object {
        /**
         * onCreate throws when either argument is absent, so instances must come from this
         * factory.
         */
        fun newInstance(towerDirection: CardinalDirection, centerLatLng: LatLng): TowerDirectionFragment {
            val instance = TowerDirectionFragment()
            val args = Bundle()
            args.putSerializable("towerDirection", towerDirection)
            args.putParcelable("centerLatLng", centerLatLng)
            instance.arguments = args
            return instance
        }
    }

    private lateinit var towerDirection: CardinalDirection
    private lateinit var centerLatLng: LatLng

    private lateinit var gotItButton: View
    private lateinit var mapToggleButton: ToggleButton
    private lateinit var cameraToggleButton: ToggleButton
    private lateinit var coreButtonLayout: View
    private lateinit var bestSpotQuestionText: TextView

    // ---------------------------------------------------------------------------------------------
    // Button interaction
    // ---------------------------------------------------------------------------------------------

    private fun resolveQuestionTextColor(): Int {
        // Use the textColor of the TextView's explicit style when there is one, else the default color
        val defaultColor: Int = resources.getColor(R.color.darkGrey59, requireContext().getTheme())

        // explicitStyle exists only from API 29. Below that, or when the TextView has no explicit
        // style (id 0), the darkGrey59 default is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val styleResId: Int = bestSpotQuestionText.explicitStyle
            if (styleResId != 0) {
                val attrs: IntArray = intArrayOf(android.R.attr.textColor)
                val a: TypedArray = requireContext().obtainStyledAttributes(styleResId, attrs)
                try {
                    // If the style has no textColor, getColor yields defaultColor. The finally
                    // block recycles the TypedArray even though the value is returned from inside
                    // try.
                    return a.getColor(0, defaultColor)
                } finally {
                    a.recycle()
                }
            }
        }

        return defaultColor
    }

    /**
     * This is the non-core path: the got-it button logs completion and moves to
     * FoundGoodSpotFragment. In the core flow the button is hidden and yes/no are used instead.
     */
    private fun onGotItClicked(view: View) {
        analytics.logSetupCompleted(isCoreFlow)
        navigateTo(FoundGoodSpotFragment())
    }

    /**
     * This handler is wired to mapToggleButton despite its name, so isChecked true means map mode
     * and false means camera mode.
     */
    private fun onCameraToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // This keeps the pair exclusive. Setting the camera button fires onMapToggleChanged, which
        // sets the map button to the value it already has. CompoundButton notifies only on a real
        // change, so the recursion stops there.
        cameraToggleButton.isChecked = !isChecked
        presenter.mapToggleState.value = isChecked

        // Update the button text appearance
        styleToggleButton(buttonView)
        updateToggleDescription(buttonView)

        // Camera mode was chosen. Without compass support a dialog is shown, and its OK returns to
        // map mode; otherwise enableCamera is called and the child is not swapped here.
        if (!isChecked) {
            if (!OrientationComponent.isSupported(requireContext())) {
                val dialog: AlertDialog = AlertDialog
                    .Builder(requireActivity(), R.style.AlertDialogTheme)
                    .setMessage(getString(R.string.error_noCompassSupport))
                    .setPositiveButton(R.string.ok, this::onNoCompassDialogOk)
                    .create()
                dialog.show()
            } else {
                enableCamera()
            }
        } else {
            showSpotFragment()
        }
    }

    private fun onNoCompassDialogOk(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Checking the map button re-enters onCameraToggleChanged with true, which unchecks the
        // camera button and shows the results child, so the next line normally changes nothing.
        mapToggleButton.isChecked = true
        cameraToggleButton.isChecked = false
    }

    /**
     * This handler is wired to cameraToggleButton. It only mirrors the inverse onto the map button
     * and restyles the camera button, leaving mode logic to onCameraToggleChanged.
     */
    private fun onMapToggleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        mapToggleButton.isChecked = !isChecked

        // Update the button text appearance
        styleToggleButton(buttonView)
        updateToggleDescription(buttonView)
    }

    private fun onYesClicked(view: View) {
        navigateTo(RightSpotFragment())
    }

    private fun onNoClicked(view: View) {
        navigateTo(NotRightSpotFragment())
    }

    // ---------------------------------------------------------------------------------------------
    // Events
    // ---------------------------------------------------------------------------------------------

    private fun onCoreButtonsStateChanged(enabled: Boolean) {
        // presenter.coreButtonsState drives this, but showSpotFragment also calls
        // updateButtonsEnabled, so whichever runs last decides.
        updateButtonsEnabled(enabled)
    }

    private fun onMapToggleStateChanged(isChecked: Boolean) {
        mapToggleButton.isChecked = isChecked
    }

    // ---------------------------------------------------------------------------------------------
    // Logic
    // ---------------------------------------------------------------------------------------------

    private fun showSpotFragment() {
        // Decide which component is visible based on which button is checked
        val showCompassFragment: Boolean = !mapToggleButton.isChecked

        // With the map button checked this builds GatewayPlacementSignalResultsFragment; with it
        // unchecked it builds CompassFragment.
        val fragment: GatewayPlacementFragmentBase = if (showCompassFragment) {
            CompassFragment.newInstance(towerDirection)
        } else {
            GatewayPlacementSignalResultsFragment.newInstance(towerDirection, centerLatLng)
        }

        // Perform the fragment transition
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentHolder, fragment)
        // commitAllowingStateLoss does not throw if the host state has already been saved, though
        // the swap may then be lost on restore.
        transaction.commitAllowingStateLoss()
        // Back is shown only for the compass child, and the buttons are enabled only in map mode.
        // The question text uses the styled color in map mode and white otherwise.
        transaction.runOnCommit {
            setBackVisible(showCompassFragment)
            updateButtonsEnabled(mapToggleButton.isChecked)
            bestSpotQuestionText.setTextColor(
                if (mapToggleButton.isChecked) {
                    resolveQuestionTextColor()
                } else {
                    Color.WHITE
                }
            )
        }
    }

    private fun updateButtonsEnabled(enabled: Boolean) {
        // The core flow shows or removes the whole yes/no layout, while the standard flow keeps
        // got-it visible and only toggles whether it can be pressed.
        if (isCoreFlow) {
            coreButtonLayout.visibility = if (enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            gotItButton.setEnabled(enabled)
        }
    }

    private fun updateToggleDescription(buttonView: CompoundButton) {
        // The content description follows the checked state, so screen readers announce on or off.
        val contentDescriptionId: Int = if (buttonView.isChecked) {
            R.string.toggle_button_on
        } else {
            R.string.toggle_button_off
        }
        buttonView.contentDescription = getString(contentDescriptionId)
    }

    private fun styleToggleButton(buttonView: CompoundButton) {
        buttonView.setTextColor(if (buttonView.isChecked) Color.WHITE else Color.BLACK)
        buttonView.setTypeface(null, if (buttonView.isChecked) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun onPermissionsDenied( list: List<String>) {
        super.onPermissionsDenied(list)

        // This forces map mode. If the map button was already checked, no listener fires, so the
        // explicit showSpotFragment call below still rebuilds the child.
        cameraToggleButton.isChecked = false
        mapToggleButton.isChecked = true

        showSpotFragment()

        // Only a permanent denial sends the user toward system settings, through EasyPermissions'
        // AppSettingsDialog with the camera rationale.
        if (PermissionStatus.isAnyPermanentlyDenied(this, list)) {
            AppSettingsDialog.Builder(this)
                .setRationale(R.string.gateway_placement_camera_required_goto_settings)
                .setThemeResId(R.style.AlertDialogTheme)
                .build()
                .show()
        }
    }

    override fun onCameraGranted() {
        super.onCameraGranted()
        // Once the camera is granted the child is rebuilt, and it picks the compass while the map
        // button is unchecked.
        showSpotFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrong-typed argument throws Error here rather than leaving the lateinit
        // fields unset for later access.
        val towerDirection: CardinalDirection? = arguments?.getSerializable("towerDirection") as? CardinalDirection
        this.towerDirection = towerDirection
            ?: throw Error("GatewayPlacementFindingGoodSpotFragment missing required towerDirection arg")
        @Suppress("DEPRECATION")
        val centerLatLng: LatLng? = arguments?.getParcelable("centerLatLng")
        this.centerLatLng = centerLatLng
            ?: throw Error("GatewayPlacementFindingGoodSpotFragment missing required centerLatLng arg")
    }

    // ---------------------------------------------------------------------------------------------
    // Fragment lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_gateway_placement_finding_good_spot, container,
            false
        )
    }

    override fun onResume() {
        super.onResume()

        clearToolbarState()
        setHeaderVisible(true)

        setBackAction { navigateTo(GatewayPlacementCheckLocationFragment()) }

        // Each resume replaces the child with a new instance that matches the current toggle.
        showSpotFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.gotItButton = view.findViewById<Button>(R.id.gotItButton)
        gotItButton.setOnClickListener{ view: View -> this.onGotItClicked(view) }

        this.mapToggleButton = view.findViewById(R.id.mapButton)
        this.cameraToggleButton = view.findViewById(R.id.cameraButton)
        // The listeners are crossed by name: the map button calls onCameraToggleChanged and the
        // camera button calls onMapToggleChanged.
        this.mapToggleButton.setOnCheckedChangeListener{
            buttonView: CompoundButton, isChecked: Boolean -> this.onCameraToggleChanged(buttonView, isChecked)
        }
        // The initial style and description are applied by hand because the listeners fire only on
        // later changes.
        styleToggleButton(this.mapToggleButton)
        updateToggleDescription(this.mapToggleButton)
        this.cameraToggleButton.setOnCheckedChangeListener {
            buttonView: CompoundButton, isChecked: Boolean -> this.onMapToggleChanged(buttonView, isChecked)
        }
        styleToggleButton(this.cameraToggleButton)
        updateToggleDescription(this.cameraToggleButton)

        this.coreButtonLayout = view.findViewById(R.id.coreButtonLayout)

        // Display the standard or core layout depending on which flow we are in
        if (isCoreFlow) {
            this.gotItButton.visibility = View.GONE
            this.coreButtonLayout.visibility = View.VISIBLE
        } else {
            this.gotItButton.visibility = View.VISIBLE
            this.coreButtonLayout.visibility = View.GONE
        }

        // Initialize the core flow buttons
        this.coreButtonLayout.findViewById<Button>(R.id.yesButton).setOnClickListener { view: View -> onYesClicked(view) }
        this.coreButtonLayout.findViewById<Button>(R.id.noButton).setOnClickListener { view: View -> onNoClicked(view) }

        this.bestSpotQuestionText = view.findViewById(R.id.bestSpotQuestionText)

        // Setup observable events
        this.presenter.coreButtonsState.observe(
            viewLifecycleOwner
        ) { enabled: Boolean -> onCoreButtonsStateChanged(enabled) }
        // The value is set before observing. Once the view lifecycle starts, the observer receives
        // true and checks the map button, which forces map mode if it was not already checked.
        this.presenter.mapToggleState.value = true
        this.presenter.mapToggleState.observe(
            viewLifecycleOwner
        ) { isChecked: Boolean -> onMapToggleStateChanged(isChecked) }
    }
}
