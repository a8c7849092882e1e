/*
 * Guides the user to aim the phone camera toward the compass bearing given in the towerDirection
 * argument, drawing a target marker and a direction arrow over a live camera preview. Each update
 * from OrientationComponent flows into onOrientationUpdate. That method rotates the north vector
 * about the up vector by the bearing and projects the result into frame pixels using the camera's
 * focal length and sensor size. It then picks a hint, eases the marker toward its spot, and writes
 * the instruction text. The same update opens or closes the accuracy dialog and sets the
 * presenter's coreButtonsState. The camera preview starts when permission is granted, is released
 * on pause, and restarts on resume only if it had been running.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.content.Context
import android.hardware.Camera
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valsaro.homeisq.R
import com.valsaro.homeisq.service.backend.CardinalDirection

open class CompassFragment : GatewayPlacementFragmentBase() {
    companion object {
        /**
         * Maps the eight directions to clockwise bearings from north in 45-degree steps; for
         * example, SE gives 135, which onOrientationUpdate negates and converts to about -2.356
         * radians.
         */
        private fun getRotationDegrees(direction: CardinalDirection): Float {
            return when (direction) {
                CardinalDirection.N -> 0f
                CardinalDirection.NE -> 45f
                CardinalDirection.E -> 90f
                CardinalDirection.SE -> 135f
                CardinalDirection.S -> 180f
                CardinalDirection.SW -> 225f
                CardinalDirection.W -> 270f
                CardinalDirection.NW -> 315f
            }
        }

        fun newInstance(towerDirection: CardinalDirection): CompassFragment {
            val fragment = CompassFragment()
            val args = Bundle()
            args.putSerializable("towerDirection", towerDirection)
            fragment.arguments = args
            return fragment
        }
    }

    private var orientationComponent: OrientationComponent? = null
    private var camera: Camera? = null
    private var cameraPreview: CameraPreview? = null
    private lateinit var signalDirectionArrow: View
    private lateinit var signalTargetView: View
    private lateinit var cameraFrame: FrameLayout
    private lateinit var instructionView: TextView
    private lateinit var instructionSubtextView: TextView
    /**
     * Non-null while a dialog is on screen, which keeps showAccuracyDialog from stacking a second
     * one.
     */
    private var accuracyDialog: CompassAccuracyDialog? = null
    /**
     * Time of the last dismissal in milliseconds; starting at 0 lets the first low-accuracy update
     * show the dialog at once.
     */
    private var lastDialogShownTime = 0L
    private lateinit var towerDirection: CardinalDirection

    // projects the direction vector onto the camera image and scales it to frame pixels
    private fun computeViewOffset(orientation: FloatArray, frameHeight: Int): FloatArray {
        val cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Reads the characteristics of camera id "0" through camera2 on every call, while the
        // preview itself comes from Camera.open().
        val characteristics = cameraManager.getCameraCharacteristics("0")
        val focalLength = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)!!.max()
        val sensor = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)!!
        // Dividing by the z component gives image-plane coordinates in focal-length units
        // (millimetres).
        val scale = focalLength / orientation[2]
        val imageX = orientation[0] * scale
        val imageY = orientation[1] * scale
        // Pixels per millimetre, pairing sensor width with frame height to match the preview
        // rotated by 90 degrees. For example, a 1920 px frame and a 6.4 mm sensor give 300 px/mm,
        // so focal length 4, z -0.9 and x 0.1 give a scale of about -4.44 and an x offset of about
        // +133 px.
        val distanceToImagePixels = frameHeight / sensor.width
        return floatArrayOf(-imageX * distanceToImagePixels, imageY * distanceToImagePixels)
    }

    // gravity points mostly along the positive y axis
    private fun isPhoneUpright(orientation: OrientationComponent.Orientation): Boolean {
        return VectorMath.indexOfMaxAbs(orientation.up) == 1 && orientation.up[1] > 0f
    }

    private fun animateViewToCenter(view: View, destCenterX: Float, destCenterY: Float, interpolationFactor: Float) {
        // Converts the wanted center into a top-left position, so the view is moved by its center
        // as in centerView.
        val destX = destCenterX - view.width / 2
        val destY = destCenterY - view.height / 2
        lerpViewPosition(view, destX, destY, interpolationFactor)
    }

    private enum class GuidanceHint {
        TurnRight,
        TurnLeft,
        TiltPhoneUp,
        DirectionIsGood
    }

    private fun onOrientationUpdate(orientation: OrientationComponent.Orientation) {
        // Accuracy below MEDIUM (LOW or UNRELIABLE) requests the dialog. When accuracy recovers,
        // this fragment dismisses the dialog itself, so isDismissedByUser stays false and the
        // presenter is not told.
        if (orientation.magnetometerAccuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            showAccuracyDialog()
        } else {
            accuracyDialog?.let {
                it.dismiss()
                accuracyDialog = null
            }
        }

        // Rotation about the up axis by the tower's bearing, applied to north.
        val towerVector = VectorMath.axisAngleToQuaternion(
            orientation.up,
            -Math.toRadians(getRotationDegrees(towerDirection).toDouble()).toFloat()
        )
        // Unit vector toward the bearing; below, the sign of its z decides front versus behind,
        // and the sign of its x decides left versus right.
        val signalVector = VectorMath.normalize(VectorMath.rotateByQuaternion(orientation.north, towerVector))
        val offsets = computeViewOffset(signalVector, cameraFrame.height)
        val frameCenter = cameraFrame.width / 2f to cameraFrame.height / 2f

        val showDirectionArrow: Boolean
        val directionAngle: Float
        val guidance: GuidanceHint
        val interpolationFactor: Float
        var showSignalTarget = false
        // Stays at zero unless the target is in front, so otherwise the hidden marker is eased
        // back to the frame center.
        val relativeViewCoords = floatArrayOf(0f, 0f)

        // When the phone is not upright, the arrow shows unrotated, the marker stays hidden and
        // the projected offsets are ignored.
        if (!isPhoneUpright(orientation)) {
            guidance = GuidanceHint.TiltPhoneUp
            directionAngle = 0f
            showDirectionArrow = true
            interpolationFactor = 0.15f
        } else {
            // The threshold sits slightly above zero, so z values of 1e-6 and up take this branch
            // and the offsets from computeViewOffset go unused.
            if (signalVector[2] >= 1e-6f) {
                // target is not in front of the camera, the arrow points sideways
                directionAngle = computeRollAngle(signalVector)
                showDirectionArrow = true
                interpolationFactor = 0.15f
            } else {
                relativeViewCoords[0] = offsets[0]
                relativeViewCoords[1] = offsets[1]
                val signalCenter = frameCenter.first + relativeViewCoords[0] to frameCenter.second + relativeViewCoords[1]
                val signalDist = Math.abs(signalCenter.first - (signalTargetView.x + signalTargetView.width / 2)) to Math.abs(signalCenter.second - (signalTargetView.y + signalTargetView.height / 2))
                // Within 40 px on both axes the factor rises to 0.6, and dt is divided by it
                // below, so the marker moves in smaller steps. At 16 ms per update it then covers
                // about 2.7% of the gap instead of about 10.7%.
                interpolationFactor = if (signalDist.first < 40f && signalDist.second < 40f) 4 * 0.15f else 0.15f
                // The arrow appears once the target is past 80% of half the frame-plus-marker
                // span. A 1080 px frame and a 200 px marker give (1080+200)/2 = 640 by integer
                // division, times 0.8 = 512 px.
                showDirectionArrow = Math.abs(relativeViewCoords[0]) > (cameraFrame.width + signalTargetView.width) / 2 * 0.8f || Math.abs(
                    relativeViewCoords[1]
                ) > (cameraFrame.height + signalTargetView.height) / 2 * 0.8f
                // The angle is measured from the arrow's current position to the projected target
                // center, not from the frame center.
                directionAngle = computeAngleToTarget(signalDirectionArrow, signalCenter.first, signalCenter.second)
                showSignalTarget = true
            }
            // Left or right follows the sign of x alone, and x = 0 counts as right.
            guidance = when {
                !showDirectionArrow -> GuidanceHint.DirectionIsGood
                signalVector[0] >= 0 -> GuidanceHint.TurnRight
                else -> GuidanceHint.TurnLeft
            }
        }

        // coreButtonsState gets true exactly when no arrow is shown.
        setProgressVisible2(!showDirectionArrow)
        setViewVisible(signalDirectionArrow, showDirectionArrow)
        // setViewVisible returns true only on a change, so the marker snaps into place only when
        // it first appears and is eased afterwards.
        if (setViewVisible(signalTargetView, showSignalTarget) && showSignalTarget) {
            centerView(signalTargetView, frameCenter.first + relativeViewCoords[0], frameCenter.second + relativeViewCoords[1])
        }
        // Fraction of the remaining distance covered this update, capped at 1 so that a long gap
        // snaps the view into place.
        val dt = Math.min(1f, getFrameDeltaSeconds() / interpolationFactor)
        animateViewToCenter(signalTargetView, frameCenter.first + relativeViewCoords[0], frameCenter.second + relativeViewCoords[1], dt)
        // directionAngle is in radians; 0 leaves the arrow unrotated and π/2 turns it 90 degrees
        // clockwise.
        signalDirectionArrow.rotation = Math.toDegrees(directionAngle.toDouble()).toFloat()

        instructionView.text = getString(
            when (guidance) {
                GuidanceHint.TurnLeft -> R.string.turn_left
                GuidanceHint.TurnRight -> R.string.turn_right
                GuidanceHint.TiltPhoneUp -> R.string.move_camera_up
                GuidanceHint.DirectionIsGood -> R.string.looks_like_good_spot
            }
        )
        instructionSubtextView.visibility = when (guidance) {
            GuidanceHint.DirectionIsGood -> View.VISIBLE
            else -> View.GONE
        }
    }

    private fun computeRollAngle(orientation: FloatArray): Float {
        // Only the sign of x matters: positive gives π/2, negative gives -π/2, and exactly 0 gives
        // 0.
        val flip = Math.signum(orientation[0]).toDouble()
        return (Math.PI / 2f * flip).toFloat()
    }

    private fun computeAngleToTarget(view: View, targetCenterX: Float, targetCenterY: Float): Float {
        val arrowCenter = view.x + view.width / 2 to view.y + view.height / 2
        val targetCenter = targetCenterX to targetCenterY

        val delta = targetCenter.first - arrowCenter.first to targetCenter.second - arrowCenter.second
        val dist = Math.sqrt((delta.first * delta.first + delta.second * delta.second).toDouble()).toFloat()
        // Measured from screen-up because y grows downward. A target straight above gives acos(1)
        // = 0, and one directly to the right gives acos(0) times +1 = π/2.
        return Math.acos((-delta.second / dist).toDouble()).toFloat() * Math.signum(delta.first)
    }

    private fun centerView(view: View, centerX: Float, centerY: Float) {
        view.x = centerX - view.width / 2
        view.y = centerY - view.height / 2
    }

    private fun lerpViewPosition(view: View, x: Float, y: Float, interpolationFactor: Float) {
        // Moves a fraction of the gap on each call; with factor 0.5, a view at x 0 heading for 100
        // goes to 50, then 75.
        view.x += (x - view.x) * interpolationFactor
        view.y += (y - view.y) * interpolationFactor
    }

    /**
     * Set at construction, so the first measured delta spans all the time until the first update.
     */
    private var lastFrameTime = System.nanoTime()

    private fun getFrameDeltaSeconds(): Float {
        val now = System.nanoTime()
        val dt = (now - lastFrameTime).toFloat()
        lastFrameTime = now
        return dt / 1e9f
    }

    /**
     * Returns whether the visibility actually changed, which callers use to detect a view's first
     * appearance.
     */
    private fun setViewVisible(view: View, visible: Boolean): Boolean {
        val visibility = toVisibility(visible)
        if (view.visibility != visibility) {
            view.visibility = visibility
            return true
        } else {
            return false
        }
    }

    private fun toVisibility(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Records at pause whether a preview was running, so onResume restarts only a preview that
     * existed.
     */
    private var resumeCameraPreview = false

    private fun stopCameraPreview() {
        // The view goes first, so its surface is torn down before the camera is released.
        cameraPreview?.let { cameraFrame.removeView(it) }
        cameraPreview = null
        camera?.release()
        camera = null
    }

    private fun startCameraPreview() {
        // Stopping first means repeated calls, from permission grant and from resume, release any
        // earlier camera instead of opening a second one.
        stopCameraPreview()
        camera = openCamera()
        cameraPreview = camera?.let {
            it.setDisplayOrientation(90)
            CameraPreview(requireContext(), it)
        }
        // Index 0 places the preview beneath any other children of the frame.
        cameraPreview?.let { cameraFrame.addView(it, 0) }
    }

    private fun openCamera(): Camera? {
        // Any exception from Camera.open() yields null, and startCameraPreview then leaves the
        // frame without a preview.
        var result: Camera? = null
        try {
            result = Camera.open()
        } catch (ex: Exception) {
        }
        return result
    }

    private fun setProgressVisible2(lockScreenVisible: Boolean) {
        // Writes the flag straight to the presenter's coreButtonsState; onViewCreated starts it at
        // false.
        presenter.coreButtonsState.value = lockScreenVisible
    }

    // the dialog is not shown again within 3 seconds after it was dismissed
    private fun showAccuracyDialog() {
        if (accuracyDialog == null && System.currentTimeMillis() - lastDialogShownTime > DateUtils.SECOND_IN_MILLIS * 3L) {
            // Uses the runtime class name, so subclasses report themselves as the caller.
            val callingScreenClass = javaClass.simpleName
            val instance = CompassAccuracyDialog.create(callingScreenClass)
            accuracyDialog = instance
            instance.show(childFragmentManager, null)
            // Registered after show(). It runs from the dialog's onDismiss, clears the reference
            // and restarts the three-second window however the dialog was closed.
            instance.setOnDismissListener {
                // Only a close-button dismissal notifies the presenter.
                if (accuracyDialog?.isDismissedByUser() == true) {
                    presenter.compassAccuracyClosed().value = true
                }
                accuracyDialog = null
                lastDialogShownTime = System.currentTimeMillis()
            }
        }
    }

    override fun onCameraGranted() {
        super.onCameraGranted()
        startCameraPreview()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one that is not a CardinalDirection, throws, so the fragment
        // never runs without a bearing.
        val tower = arguments?.getSerializable("towerDirection") as? CardinalDirection
            ?: throw Exception("${CompassFragment::class.simpleName} missing required towerDirection arg")
        towerDirection = tower
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_compass, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The preview starts in onCameraGranted, or restarts here after a pause.
        enableCamera()
        if (resumeCameraPreview && camera == null) {
            startCameraPreview()
        }

        // The help button opens the camera help sheet, passing this fragment's class name.
        setActionButton(R.drawable.ic_icon_help, R.string.help) {
            val screenName = javaClass.simpleName
            GatewayPlacementCameraHelpFragment.newInstance(screenName).show(childFragmentManager, null)
        }
    }

    override fun onPause() {
        // Read before stopping, because stopCameraPreview clears camera.
        resumeCameraPreview = camera != null
        stopCameraPreview()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressVisible2(false)
        signalDirectionArrow = view.findViewById(R.id.signalDirectionArrow)
        signalTargetView = view.findViewById(R.id.signalImage)
        cameraFrame = view.findViewById(R.id.cameraFrame)
        instructionView = view.findViewById(R.id.instructionView)
        instructionSubtextView = view.findViewById(R.id.instructionSubtextView)
        val instructionLayoutParams = instructionView.layoutParams as ConstraintLayout.LayoutParams
        // Sets the instruction's top margin to progress, in pixels.
        instructionLayoutParams.topMargin = progress
        instructionView.layoutParams = instructionLayoutParams
        // Created only after the views above are bound, because the callback uses them.
        orientationComponent = OrientationComponent(requireContext(), lifecycle) { onOrientationUpdate(it) }
    }
}
