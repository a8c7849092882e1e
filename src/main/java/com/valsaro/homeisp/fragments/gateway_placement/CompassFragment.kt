/*
 * Camera-overlay guidance that steers the phone toward a tower bearing given as a cardinal
 * direction. An OrientationComponent created with the view lifecycle feeds each reading into
 * updateGuidance. That method rotates the device's north vector by the bearing and projects the
 * result onto the camera frame. From this it picks an instruction, the arrow's visibility and
 * rotation, and where the target marker glides. The camera preview starts in onCameraGranted and
 * is torn down on every pause. Low magnetometer accuracy opens CompassAccuracyDialog, one at a
 * time and no sooner than 3 seconds after the last dismissal.
 */
package com.valsaro.homeisp.fragments.gateway_placement

import android.content.Context
import android.hardware.Camera
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valsaro.homeisp.service.backend.CardinalDirection
import com.valsaro.homeisq.R
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.min
import kotlin.math.sign
import kotlin.math.sqrt

open class CompassFragment : GatewayPlacementFragmentBase() {

    private enum class GuidanceInstruction {
        TurnRight, TurnLeft, TiltPhoneUp, DirectionIsGood
    }

    private lateinit var towerDirection: CardinalDirection
    private lateinit var orientationComponent: OrientationComponent
    private var camera: Camera? = null
    private var cameraPreview: CameraPreview? = null
    private lateinit var signalDirectionArrow: View
    private lateinit var signalTargetView: View
    private lateinit var cameraFrame: FrameLayout
    private lateinit var instructionView: TextView
    private lateinit var instructionSubtextView: TextView
    private var accuracyDialog: CompassAccuracyDialog? = null
    /**
     * Starts at 0, so the first low-accuracy reading shows the dialog at once. It is later set at
     * dismissal time, not at show time.
     */
    private var lastDialogShownTime = 0L
    /**
     * Each getDeltaSeconds call measures from the previous call. Before the first call, it
     * measures from when the fragment was constructed.
     */
    private var lastFrameTime: Long = System.nanoTime()

    override fun onCameraGranted() {
        super.onCameraGranted()
        startCameraPreview()
    }

    companion object {
        /**
         * onCreate throws if this serializable argument is missing, so the fragment must be
         * created here.
         */
        fun newInstance(towerDirection: CardinalDirection) = CompassFragment().apply {
            arguments = Bundle().apply {
                putSerializable("towerDirection", towerDirection)
            }
        }

        /**
         * Compass bearing in degrees, clockwise from north. For example, SE gives 135, which
         * updateGuidance turns into about 2.356 radians.
         */
        private fun directionToDegrees(towerDirection: CardinalDirection): Float {
            return when (towerDirection) {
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
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing or is not a CardinalDirection.
        towerDirection = arguments?.getSerializable("towerDirection") as? CardinalDirection
            ?: throw Exception("${CompassFragment::class.simpleName} missing required towerDirection arg")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gateway_placement_compass, container, false)
    }

    override fun onResume() {
        super.onResume()
        enableCamera()
        showAction(R.drawable.ic_icon_help, R.string.help) {
            GatewayPlacementCameraHelpFragment
                .newInstance(this::class.java.simpleName)
                .show(childFragmentManager, null)
        }
    }

    /**
     * The preview is detached before the camera is released. Both references are cleared so the
     * next onCameraGranted opens a fresh camera.
     */
    override fun onPause() {
        super.onPause()
        cameraPreview?.let { cameraFrame.removeView(it) }
        cameraPreview = null
        camera?.release()
        camera = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Publishes "not searching" before any orientation reading has arrived.
        setSearchingState(false)
        signalDirectionArrow = view.findViewById(R.id.signalDirectionArrow)
        signalTargetView = view.findViewById(R.id.signalImage)
        cameraFrame = view.findViewById(R.id.cameraFrame)
        instructionView = view.findViewById(R.id.instructionView)
        instructionSubtextView = view.findViewById(R.id.instructionSubtextView)

        // The instruction text is pushed down by the base class's hostProgress value.
        var layoutParams = instructionView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = hostProgress
        instructionView.layoutParams = layoutParams

        // Every orientation reading drives one full updateGuidance pass.
        orientationComponent = OrientationComponent(
            requireContext(),
            viewLifecycleOwner.lifecycle
        ) { orientation -> updateGuidance(orientation) }
    }

    /**
     * Snaps the view's centre to (x, y) immediately, unlike animateViewCenterTo.
     */
    private fun centerView(view: View, x: Float, y: Float) {
        view.x = x - view.width / 2
        view.y = y - view.height / 2
    }

    private fun visibilityFor(visible: Boolean): Int {
        return if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Pinhole projection of a direction in camera space into a pixel offset from the frame centre.
     * For direction (0.1, 0.05, -1) with focal length 4 mm: scale = -4, giving x = -0.4 and y =
     * -0.2. With frame height 2000 and sensor width 5 mm, 400 px per unit, the offset is (160,
     * -80).
     */
    private fun computeArrowOffset(
        directionFromTarget: FloatArray,
        cameraFrameHeight: Int
    ): FloatArray {

        val cameraManager =
            requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val characteristics = cameraManager.getCameraCharacteristics("0")

        val focalLength =
            characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)!!.first()

        val sensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)!!

        // Project 3d direction into 2d screen dims
        val scale = focalLength / directionFromTarget[2]
        val x = directionFromTarget[0] * scale
        val y = directionFromTarget[1] * scale

        // Focal length and sensor size are both in millimetres, so this converts projected
        // millimetres into frame pixels.
        val pixelsPerUnit = cameraFrameHeight / sensorSize.width

        // Result is relative to the frame centre; only x is negated.
        return floatArrayOf(-x * pixelsPerUnit, y * pixelsPerUnit)
    }

    /**
     * Called once per updateGuidance, so it yields the frame interval. For example, 16,000,000 ns
     * gives 0.016 s.
     */
    private fun getDeltaSeconds(): Float {
        val currentFrameTime = System.nanoTime()
        val deltaSeconds = (currentFrameTime - lastFrameTime) / 1_000_000_000f
        lastFrameTime = currentFrameTime
        return deltaSeconds
    }

    private fun setSearchingState(isSearching: Boolean) {
        presenter.searchingState().onNext(isSearching)
    }

    /**
     * On any failure it returns null, and the screen then runs without a camera preview.
     */
    private fun openCameraSafely(): Camera? {
        return try {
            Camera.open()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Moves the fraction t of the remaining distance: t = 1 snaps, t = 0.1 covers a tenth.
     */
    private fun lerpViewPosition(view: View, x: Float, y: Float, t: Float) {
        view.x += (x - view.x) * t
        view.y += (y - view.y) * t
    }

    private fun animateViewCenterTo(view: View, x: Float, y: Float, t: Float) {
        lerpViewPosition(
            view,
            x - view.width / 2,
            y - view.height / 2,
            t
        )
    }

    /**
     * Angle from straight up, positive clockwise, matching View.rotation once converted to
     * degrees. For dx = 100 and dy = -100: the distance is 141.4, acos(0.707) = π/4, and the sign
     * is positive, so 45°.
     */
    private fun computeAngleToTarget(
        view: View,
        targetX: Float,
        targetY: Float
    ): Float {

        val dx = targetX - (view.x + view.width / 2)
        val dy = targetY - (view.y + view.height / 2)

        val distBetweenViewAndTarget = sqrt(dx*dx + dy*dy)

        return acos(-dy / distBetweenViewAndTarget) * sign(dx)
    }

    /**
     * Quarter turn to the right or to the left, depending on the sign of the x component.
     */
    private fun computeTiltAngle(directionFromTarget: FloatArray): Float {
        // An x of exactly 0 gives 0, leaving the arrow pointing up.
        return (sign(directionFromTarget[0]) * Math.PI / 2.0f).toFloat()
    }

    // Y axis dominates and points up
    private fun isTiltedUp(orientation: OrientationComponent.Orientation) =
        VectorMath.indexOfMaxAbs(orientation.up) == 1 && orientation.up[1] > 0f

    /**
     * Returns true only when visibility actually changed, which lets callers detect the switch to
     * visible.
     */
    private fun setVisibleIfChanged(view: View, visible: Boolean): Boolean {
        val newVisibility = visibilityFor(visible)
        if (view.visibility != newVisibility) {
            view.visibility = newVisibility
            return true
        }

        return false
    }

    /**
     * addView at index 0 puts the preview beneath the frame's other children. If the camera could
     * not be opened, nothing is added.
     */
    private fun startCameraPreview() {
        camera = openCameraSafely()

        cameraPreview = camera?.let { requireCamera ->
            requireCamera.setDisplayOrientation(90)
            CameraPreview(requireContext(), requireCamera)
        }

        cameraPreview?.let { requireCameraPreview ->
            cameraFrame.addView(requireCameraPreview, 0)
        }
    }

    /**
     * Never stacks dialogs: it waits until the previous one has cleared its reference.
     */
    private fun showAccuracyDialog() {
        if (accuracyDialog == null &&
            // Wait 3 seconds after the last dismissal before showing it again
            (System.currentTimeMillis() - lastDialogShownTime) > 3_000
        ) {
            accuracyDialog = CompassAccuracyDialog.newInstance(this::class.java.simpleName)
            accuracyDialog?.let { compassAccuracyDialog ->
                compassAccuracyDialog.show(childFragmentManager, null)

                // Reads accepted before the reference is cleared. The 3-second wait is timed from
                // this dismissal.
                compassAccuracyDialog.dismissCallback = {
                    if (accuracyDialog?.accepted == true) {
                        presenter.accuracyDialogAccepted().onNext(true)
                    }
                    accuracyDialog = null
                    lastDialogShownTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun updateGuidance(orientation: OrientationComponent.Orientation) {

        // Accuracy below MEDIUM (LOW or UNRELIABLE) asks for the dialog. Otherwise any open dialog
        // is closed. Guidance below runs in both cases.
        if (orientation.magnetometerAccuracy < SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
            showAccuracyDialog()
        } else {
            accuracyDialog?.let { compassAccuracyDialog ->
                compassAccuracyDialog.dismiss()
                accuracyDialog = null
            }
        }

        val pipeToWorld = Math.toRadians(directionToDegrees(towerDirection).toDouble()).toFloat()

        // Rotate north around the up axis by the tower's bearing
        val pipeToDeviceAngleAxis = VectorMath.multiply(orientation.up, -pipeToWorld)
        val directionFromWorldToTarget =
            VectorMath.normalize(VectorMath.rotate(orientation.north, pipeToDeviceAngleAxis))

        val arrowOffset = computeArrowOffset(
            directionFromWorldToTarget,
            cameraFrame.height
        )

        // Despite the names, these hold the frame centre: half the width and half the height.
        val screenWidth = cameraFrame.width / 2f
        val screenHeight = cameraFrame.height / 2f

        val instruction: GuidanceInstruction
        val signalDirectionArrowVisible: Boolean
        var signalTargetVisible = false
        var targetOffsetX = 0f
        var targetOffsetY = 0f
        // Defaults apply when the target is hidden: zero offset means it drifts toward the centre
        // at speed 0.15.
        var followSpeed = 0.15f
        var rotation = 0f

        // The tilt check comes first. While the phone is not held up, no target placement is
        // attempted.
        if (!isTiltedUp(orientation)) {
            instruction = GuidanceInstruction.TiltPhoneUp
            signalDirectionArrowVisible = true
        } else {
            if (directionFromWorldToTarget[2] >= 1e-6f) {
                // Target is behind the camera, only point the arrow sideways
                rotation = computeTiltAngle(directionFromWorldToTarget)
                signalDirectionArrowVisible = true
            } else {
                targetOffsetX = arrowOffset[0]
                targetOffsetY = arrowOffset[1]
                val targetX = targetOffsetX + screenWidth
                val targetY = targetOffsetY + screenHeight

                // Time the signal target takes to follow the guidance; slower when close to it
                followSpeed = if (
                    abs(targetX - (signalTargetView.x + signalTargetView.width / 2)) < 40 &&
                    abs(targetY - (signalTargetView.y + signalTargetView.height / 2)) < 40
                ) {
                    // When the marker is within 40 px of its goal on both axes, t shrinks. For
                    // example, 0.016 / 0.6 ≈ 0.027 instead of 0.107, damping small jitter.
                    0.6f
                } else {
                    0.15f
                }

                // Arrow is shown while the target lies outside the camera frame
                signalDirectionArrowVisible =
                    abs(targetOffsetX) > (cameraFrame.width + signalTargetView.width) / 2 * 0.8f ||
                            abs(targetOffsetY) > (cameraFrame.height + signalTargetView.height) / 2 * 0.8f

                rotation = computeAngleToTarget(
                    signalDirectionArrow,
                    targetX,
                    targetY
                )
                signalTargetVisible = true
            }

            // DirectionIsGood exactly when the arrow is hidden; otherwise the sign of the x
            // component picks the turn, with 0 counting as right.
            instruction = when {
                !signalDirectionArrowVisible -> GuidanceInstruction.DirectionIsGood
                directionFromWorldToTarget[0] >= 0f -> GuidanceInstruction.TurnRight
                else -> GuidanceInstruction.TurnLeft
            }
        }

        // Publishes true exactly when the instruction is DirectionIsGood, since only that case
        // hides the arrow.
        setSearchingState(!signalDirectionArrowVisible)

        setVisibleIfChanged(
            signalDirectionArrow,
            signalDirectionArrowVisible
        )

        // Recentering is needed if signalTargetView
        // was invisible and then it is set to visible
        if (setVisibleIfChanged(
                signalTargetView,
                signalTargetVisible
            ) && signalTargetVisible
        ) {
            centerView(
                signalTargetView,
                screenWidth + targetOffsetX,
                screenHeight + targetOffsetY
            )
        }

        // Runs every frame, even while hidden. For example, 0.016 s at speed 0.15 gives t ≈ 0.107
        // per frame.
        animateViewCenterTo(
            signalTargetView,
            screenWidth + targetOffsetX,
            screenHeight + targetOffsetY,
            min(1f, getDeltaSeconds() / followSpeed)
        )

        // Rotation is computed in radians, but View.rotation takes degrees.
        signalDirectionArrow.rotation = Math.toDegrees(rotation.toDouble()).toFloat()

        instructionView.text = getString(
            when (instruction) {
                GuidanceInstruction.TurnLeft -> R.string.turn_left
                GuidanceInstruction.TurnRight -> R.string.turn_right
                GuidanceInstruction.TiltPhoneUp -> R.string.move_camera_up
                GuidanceInstruction.DirectionIsGood -> R.string.looks_like_good_spot
            }
        )
        // The subtext appears only alongside the DirectionIsGood message.
        val backgroundInstructionVisible =
            instruction == GuidanceInstruction.DirectionIsGood
        instructionSubtextView.visibility = visibilityFor(backgroundInstructionVisible)
    }
}
