/*
 * Base for the gateway placement screens. It keeps the flow type ("core-flow" or
 * "first-time-setup") in the presenter's flow state and wraps the host activity's toolbar, back
 * button and action button. It also handles camera and location permission results and runs the
 * tower-direction lookup off the main thread. The flow type passes from screen to screen: a
 * factory or replaceFragment puts a "flow-type" argument on the new fragment, and that fragment's
 * onCreate copies it back into the flow state.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics.ElsaRioController
import app.hsi.LogUtil
import app.permissions.AppSettingsDialog
import app.permissions.PermissionGranted
import app.permissions.PermissionHelper
import app.presenter.PlacementOption
import app.ui.BaseFragment
import com.valsaro.homeisp.activity.FragmentHostActivity
import com.valsaro.homeisp.activity.HomeActivity
import com.valsaro.homeisp.service.backend.CardinalDirection
import com.valsaro.homeisq.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class GatewayPlacementFragmentBase : BaseFragment(),
    PermissionHelper.PermissionCallbacks,
    PermissionHelper.RationaleCallbacks {

    /**
     * Must be assigned before onCreate whenever a "flow-type" argument is present, because
     * onCreate reads the flow state through it. Otherwise Kotlin throws on the uninitialized
     * property.
     */
    lateinit var presenter: PlacementOption
    lateinit var analytics: ElsaRioController

    companion object {

        private val TAG = GatewayPlacementFragmentBase::class.simpleName

        @JvmStatic
        fun createCoreFlowFragment(): Fragment {
            return StepsScreenFragment().apply {
                arguments = buildArguments("core-flow")
            }
        }

        @JvmStatic
        fun createFirstTimeSetupFragment(): Fragment {
            return GatewayPlacementStartFragment().apply {
                arguments = buildArguments("first-time-setup")
            }
        }

        private fun buildArguments(flowType: String): Bundle {
            return Bundle().also { putFlowType(it, flowType) }
        }

        private fun putFlowType(bundle: Bundle, flowType: String) {
            bundle.putString("flow-type", flowType)
        }
    }


    /**
     * Falls back to "first-time-setup", so isCoreFlow is false unless "core-flow" has been stored
     * explicitly.
     */
    private val flowType: String
        get() = getFlowState().flowType ?: "first-time-setup"

    /**
     * Casts the current activity on every access, so the fragment must be attached to a
     * FragmentHostActivity whenever a host helper is called.
     */
    private val hostActivity: FragmentHostActivity
        get() = (requireActivity() as FragmentHostActivity?)
            ?: throw RuntimeException("${this::class.java.simpleName} must be hosted in FragmentManagingSharedBaseActivity derived activity")

    /**
     * Adds to an existing bundle instead of replacing it, so arguments already set by a factory
     * such as a create(latLng) method are kept alongside "flow-type".
     */
    private fun Fragment.attachFlowArguments() {
        arguments?.let { args ->
            putFlowType(args, flowType)
        } ?: run {
            arguments = buildArguments(flowType)
        }
    }

    /**
     * Override this method to implement any post-permission actions
     * such as loading user location or doing any operation that requires permission
     */
    protected open fun onLocationGranted(){}

    /**
     * Override this method to implement any post-permission actions
     * such as loading user location or doing any operation that requires permission
     */
    protected open fun onCameraGranted() {}

    /**
     * Override this method to intercept the skip action of the current flow screen,
     * such as notifying analytics events, before the base gateway placement
     * fragment moves on to the next step.
     */
    protected open fun onFlowResumed() {}

    /**
     * Hook for camera grants; onPermissionsGranted calls it with request code 2.
     */
    protected open fun onCameraPermissionResult(perms: MutableList<String>) {}

    /**
     * In the core flow this leaves the host entirely: it starts HomeActivity with startScreen 0
     * and finishes the current activity. Otherwise it stays in the host and shows
     * FoundGoodSpotFragment.
     */
    protected fun navigateToNextStep() {
        if (isCoreFlow()) {
            val intent = Intent(requireContext(), HomeActivity::class.java).apply {
                putExtra("startScreen", 0)
            }
            startActivity(intent)
            activity?.finish()
        } else {
            replaceFragment(FoundGoodSpotFragment())
        }
    }

    protected fun getHostProgress() = hostActivity.toolbarHeight

    protected fun getFlowState() = presenter.getFlowState()

    protected fun isCoreFlow() = "core-flow" == flowType

    protected fun hideHostProgress() {
        hostActivity.hideToolbar()
    }

    protected fun setBackAction(listener: () -> Unit) {
        hostActivity.setBackClickAction(listener)
    }

    protected fun setHostBackEnabled(enabled: Boolean) {
        hostActivity.updateContentLayout(isBackEnabled = enabled)
    }

    protected fun setHostSkipVisible(visible: Boolean) {
        hostActivity.setActionButtonVisible(visible)
    }

    /**
     * Sets the icon, label and listener before making the button visible, so it never appears
     * showing stale content.
     */
    protected fun showActionButton(
        @DrawableRes icon: Int,
        @StringRes stringRef: Int,
        listener: () -> Unit
    ) {
        hostActivity.apply {
            setActionButton(icon, requireContext().getString(stringRef), listener)
            setActionButtonVisible(true)
        }
    }

    /**
     * Only the text and listener change. Any icon set earlier by showActionButton is not touched
     * here.
     */
    protected fun showSkipAction(@StringRes stringRef: Int, listener: () -> Unit) {
        hostActivity.apply {
            setActionButtonText(requireContext().getString(stringRef), listener)
            setActionButtonVisible(true)
        }
    }

    protected fun setHostNavVisible(visible: Boolean) {
        hostActivity.setBackButtonVisible(visible)
    }

    protected fun setHostTitleVisible(visible: Boolean) {
        hostActivity.apply { applyToolbarVisibility(visible) }
    }

    /**
     * The meaning is inverted relative to the flag: true clears FLAG_NOT_TOUCHABLE so the window
     * takes touches again, and false sets it so all touches are ignored. Callers pass false before
     * the tower lookup and true in its completion.
     */
    protected fun setWindowFlagSet(set: Boolean) {
        if (set) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * Hides back, the back button and the action button before showing the next screen. The
     * incoming fragment's onResume must turn back on whatever it needs, as the base onResume does
     * for the skip action.
     */
    protected fun replaceFragment(fragment: Fragment) {
        fragment.attachFlowArguments()
        hostActivity.apply {
            updateContentLayout(isBackEnabled = false)
            setBackButtonVisible(false)
            setActionButtonVisible(false)
            showFragment(fragment)
        }
    }

    /**
     * Only makes the toolbar visible; the back and action buttons are left as they are.
     */
    protected fun clearHostActions() {
        hostActivity.apply {
            showToolbar()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a "flow-type" argument, the flow state keeps whatever type it already held.
        arguments?.getString("flow-type")?.let { type ->
            getFlowState().flowType = type
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // Installed on every resume. Tapping it runs the subclass's onFlowResumed hook first, then
        // navigateToNextStep. A subclass can hide it afterwards in its own onResume.
        showSkipAction(R.string.skip_placement_assistant) {
            onFlowResumed()
            navigateToNextStep()
        }
    }

    // Request code 2 is the camera permission, 1 the location permission
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 2) {
            onCameraPermissionResult(perms)
        }

        // Location grants are only reported to analytics here. Any other request code is ignored.
        if (requestCode == 1) {
            analytics.onLocationPermissionGranted()
        }
    }

    @PermissionGranted(2)
    protected fun enableCamera() {
        val perm = Manifest.permission.CAMERA
        // If the permission is already held, the camera hook runs at once. Otherwise a settings
        // dialog is shown with request code 2 and the camera rationale.
        if (PermissionHelper.hasPermissions(requireActivity(), perm)) {
            onCameraGranted()
        } else {
            PermissionHelper.showDialog(
                AppSettingsDialog.Builder(
                    this,
                    2,
                    perm
                ).setRationale(R.string.gateway_placement_camera_required)
                    .setThemeResId(R.style.AlertDialogTheme).build()
            )
        }
    }

    @SuppressLint("MissingPermission")
    @PermissionGranted(1)
    protected fun enableMyLocation() {
        val perms = arrayOf<String>(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // Both fine and coarse location are passed to the check, which uses request code 1 when it
        // has to show the dialog.
        if (PermissionHelper.hasPermissions(requireActivity(), *perms)) {
            onLocationGranted()
        } else {
            PermissionHelper.showDialog(
                AppSettingsDialog
                    .Builder(this, 1, *perms)
                    .setRationale(R.string.gateway_placement_location_required)
                    .setPositiveButton(R.string.ok)
                    .setThemeResId(R.style.AlertDialogTheme)
                    .build()
            )
        }
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: MutableList<String>,
    ) {
        // Only location denials are tracked; camera denials do nothing.
        if (requestCode == 1) {
            analytics.onLocationPermissionDenied()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {}

    override fun onRationaleDenied(requestCode: Int) {}

    /**
     * Launch the given [completion] with [Result] of a coordinate-based tower direction.
     * The api call is performed on [Default][Dispatchers.Default] scope, and the result published to
     * [Main][Dispatchers.Main] for UI update eventually [completion] result.
     *
     * Performs tracking based on the result before the completion
     */
    protected fun getTowerDirection(
        lat: Double,
        lng: Double,
        completion: (Result<CardinalDirection?>) -> Unit
    ) {
        // Uses a new scope per call that is not bound to the fragment's lifecycle, which is why
        // the Main block below re-checks the fragment's state.
        CoroutineScope(Dispatchers.Default).launch {
            // Any Exception from the presenter becomes Result.failure, so the completion always
            // gets a Result rather than a thrown error. A null direction is still a success.
            val result: Result<CardinalDirection?> = try {
                Result.success(
                    presenter.fetchTowerDirection(lat, lng).also {
                        // simpleName is nullable in Kotlin, hence the non-null assertion on TAG.
                        LogUtil.debug(TAG!!, "Tower direction from $lat, $lng: $it")
                    }
                )
            } catch (e: Exception) {
                LogUtil.errorWithThrowable(
                    TAG!!,
                    "Tower direction api with ($lat, $lng) failed: ${e.message}",
                    e
                )
                Result.failure(e)
            }

            withContext(Dispatchers.Main) {
                // If the fragment has lost its activity or is no longer resumed, the result is
                // dropped: neither analytics nor the completion runs.
                if (activity == null || !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                    return@withContext

                // Only successes are tracked, as found or not found depending on whether the
                // direction is null. Failures are only logged above.
                if (result.isSuccess) {
                    if (result.getOrNull() == null) {
                        analytics.trackDirectionNotFound(isCoreFlow())
                    } else {
                        analytics.trackDirectionFound(isCoreFlow())
                    }
                }

                // Runs on the main thread, so the completion may update views directly.
                completion(result)
            }
        }
    }

}
