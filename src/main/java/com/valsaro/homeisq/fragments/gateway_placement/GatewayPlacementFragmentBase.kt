/*
 * Shared base for gateway placement fragments: it holds the presenter and analytics, reads the
 * flow type (core flow or first-time setup) from the shared flow model, and drives the host
 * FlowActivity's toolbar, back and action buttons. navigateTo copies the current flow type into
 * each next fragment's arguments, and onCreate writes it back into the flow model, so the type
 * follows the user from screen to screen. It also runs the tower-direction lookup off the main
 * thread, blocks or allows window touches, and requests camera and location permissions through
 * EasyPermissions, routing their results by request codes 1 and 2.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.analytics.ElsaRioController
import app.hsi.LogUtil
import app.presenter.FlowModel
import app.presenter.PlacementOption
import app.ui.BaseFragment
import com.valsaro.homeisq.R
import com.valsaro.homeisq.activity.FlowActivity
import com.valsaro.homeisq.activity.HomeActivity
import com.valsaro.homeisq.service.backend.CardinalDirection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

open class GatewayPlacementFragmentBase : BaseFragment(), EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {

    companion object {

        private val TAG = GatewayPlacementFragmentBase::class.simpleName

        /**
         * Core flow starts at GatewayPlacementStepsFragment, while first-time setup starts at
         * GatewayPlacementStartFragment; both carry their flow type under "flow-type".
         */
        @JvmStatic
        fun newCoreFlowFragment(): Fragment {
            return GatewayPlacementStepsFragment().apply {
                arguments = buildFlowArguments("core-flow")
            }
        }

        @JvmStatic
        fun newFirstTimeSetupFragment(): Fragment {
            return GatewayPlacementStartFragment().apply {
                arguments = buildFlowArguments("first-time-setup")
            }
        }

        private fun buildFlowArguments(flowType: String): Bundle {
            val bundle = Bundle()
            putFlowType(bundle, flowType)
            return bundle
        }

        private fun putFlowType(bundle: Bundle, flowType: String) {
            bundle.putString("flow-type", flowType)
        }
    }

    /**
     * This must be set before onCreate, which reads flowModel through it whenever the arguments
     * carry a flow type.
     */
    lateinit var presenter: PlacementOption

    lateinit var analytics: ElsaRioController

    protected val flowModel: FlowModel
        get() = presenter.flowModel

    /**
     * If the model holds no flow type, the first-time-setup path is used.
     */
    private val flowType: String
        get() = flowModel.flowType ?: "first-time-setup"

    protected val hostActivity: FlowActivity
        get() = (requireActivity() as FlowActivity?)
            ?: throw RuntimeException("${javaClass.simpleName} must be hosted in FragmentManagingSharedBaseActivity derived activity")

    protected val progress: Int
        get() = hostActivity.toolbarHeight

    protected val isCoreFlow: Boolean
        get() = flowType == "core-flow"

    /**
     * In core flow this leaves placement by starting HomeActivity with startScreen 0 and finishing
     * the current activity; otherwise it stays in the host and shows FoundGoodSpotFragment.
     */
    @Suppress("DEPRECATION")
    protected fun navigateToNextStep() {

        if (isCoreFlow) {
            val nextIntent = Intent(requireContext(), HomeActivity::class.java)
            nextIntent.putExtra("startScreen", 0)
            startActivity(nextIntent)
            activity?.finish()
        } else {
            navigateTo(FoundGoodSpotFragment())
        }
    }


    /**
     * Looks up the tower direction in the background and hands the result to [completion]
     * on the main thread while the fragment is still resumed.
     */
    protected fun fetchTowerDirection(
        lat: Double,
        lng: Double,
        completion: (Result<CardinalDirection?>) -> Unit,
    ) {
        // Each call creates a new scope that is not tied to the fragment, so the lookup keeps
        // running after the user leaves.
        CoroutineScope(Dispatchers.Default).launch {
            // Any Exception becomes a failure, while a null direction is still a success.
            val result = try {
                val direction = presenter.towerDirection(lat, lng)
                LogUtil.debug(TAG!!, "Tower direction from $lat, $lng: $direction")
                Result.success(direction)
            } catch (e: Exception) {
                LogUtil.errorWithThrowable(
                    TAG!!,
                    "Tower direction api with ($lat, $lng) failed: ${e.message}",
                    e,
                )
                Result.failure(e)
            }
            withContext(Dispatchers.Main) {
                // Cannot access host from destroyed fragment
                if (activity != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    // Analytics records found and not-found results only; failures are logged to
                    // LogUtil above.
                    result.onSuccess { direction ->
                        if (direction == null) {
                            analytics.logNoDirectionFound(isCoreFlow)
                        } else {
                            analytics.logTowerDirectionFound(isCoreFlow)
                        }
                    }
                    // If the fragment has left RESUMED, the result is dropped and completion never
                    // runs.
                    completion(result)
                }
            }
        }
    }

    protected fun resetHeader() {
        hostActivity.hideToolbar()
    }


    /**
     * This hook is called only for camera denials (request code 2).
     */
    protected open fun onPermissionsDenied(perms: List<String>) {
    }
    protected open fun onCameraGranted() = Unit
    protected open fun onLocationGranted() = Unit
    protected open fun onAfterResume() = Unit

    protected fun setBackAction(listener: () -> Unit) {
        hostActivity.setBackClickListener { listener() }
    }

    protected fun setBackVisible(visible: Boolean) {
        hostActivity.layoutFragmentHolder(visible)
    }

    protected fun setActionButton(@IdRes buttonId: Int, @StringRes id: Int, listener: () -> Unit) {
        hostActivity.setActionButton(buttonId, requireContext().getString(id)) { listener() }
        hostActivity.setActionButtonVisible(true)
    }

    protected fun setSkipAction(@StringRes id: Int, listener: () -> Unit) {
        hostActivity.setActionButtonText(requireContext().getString(id)) { listener() }
        hostActivity.setActionButtonVisible(true)
    }

    protected fun setHeaderVisible(visible: Boolean) {
        hostActivity.setBackButtonVisible(visible)
    }

    protected fun setToolbarVisible(visible: Boolean) {
        hostActivity.updateContentVisibility(visible)
    }

    /**
     * The fragment gets the current flow type first. Then the holder, back button and action
     * button are hidden, so each destination must show them again in its own onResume.
     */
    protected fun navigateTo(fragment: Fragment) {
        attachFlowArguments(fragment)
        hostActivity.apply {
            layoutFragmentHolder(false)
            setBackButtonVisible(false)
            setActionButtonVisible(false)
            showFragment(fragment)
        }
    }

    protected fun clearToolbarState() {
        hostActivity.showToolbar()
    }

    protected fun setProgressVisible(visible: Boolean) {
        hostActivity.setActionButtonVisible(visible)
    }

    /**
     * An existing bundle keeps its other keys and has flow-type overwritten; a fragment with no
     * arguments gets a new bundle.
     */
    private fun attachFlowArguments(fragment: Fragment) {
        fragment.arguments?.let { arguments ->
            putFlowType(arguments, flowType)
        } ?: run { fragment.arguments = buildFlowArguments(flowType) }
    }

    /**
     * With false, the window ignores all touches through FLAG_NOT_TOUCHABLE; with true, the flag
     * is cleared.
     */
    protected fun setKeepScreenOn(on: Boolean) {
        if (on) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * EasyPermissions calls this again after a grant with code 2, which must match the code passed
     * to the Builder below.
     */
    @AfterPermissionGranted(2)
    protected fun enableCamera() {
        val host = requireActivity()
        if (EasyPermissions.hasPermissions(host, Manifest.permission.CAMERA)) {
            onCameraGranted()
        } else {
            // Do not have the permission, request it
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, 2, Manifest.permission.CAMERA)
                    .setRationale(R.string.gateway_placement_camera_required)
                    .setTheme(R.style.AlertDialogTheme)
                    .build()
            )
        }
    }

    /**
     * Both fine and coarse location are required; a grant under code 1 calls this again and
     * reaches onLocationGranted.
     */
    @AfterPermissionGranted(1)
    @SuppressLint("MissingPermission")
    protected fun enableMyLocation() {
        val host = requireActivity()
        if (EasyPermissions.hasPermissions(
                host,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        ) {
            onLocationGranted()
        } else {

            // Do not have the permission, request it
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this,
                    1,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                    .setRationale(R.string.gateway_placement_location_required)
                    .setPositiveButtonText(R.string.ok)
                    .setTheme(R.style.AlertDialogTheme)
                    .build()
            )
        }
    }

    /**
     * Code 2 goes to the subclass hook, and code 1 is only logged to analytics.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 2) {
            onPermissionsDenied(perms)
        }
        if (requestCode == 1) {
            analytics.logLocationPermissionDeclined()
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
    }

    /**
     * A camera grant needs nothing here, because the annotated enableCamera call is run again.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        if (requestCode == 1) {
            analytics.logLocationPermissionGranted()
        }
    }

    override fun onRationaleDenied(requestCode: Int) {
    }

    /**
     * Copies the flow type from the arguments into the shared model, which makes presenter's
     * initialization a precondition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString("flow-type")?.let { type ->
            flowModel.updateFlowType(type)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without this forwarding, none of the EasyPermissions callbacks or AfterPermissionGranted
        // reruns would fire.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // Every subclass gets this skip button. A subclass whose onResume calls super first can
        // hide it or replace it afterwards, as DidNotWorkFragment does.
        setSkipAction(R.string.skip_placement_assistant) {
            onAfterResume()
            navigateToNextStep()
        }
    }
}
