package com.valsaro.homeisq.fragments.gateway_placement

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.valsaro.homeisq.R
import com.valsaro.homeisq.service.backend.CardinalDirection

/**
 * Displays an animation that indicates the direction of the tower from the user's current location. Offers several choices
 * Shows a map of the user's current location.
 */
open class SignalResultsFragment : BaseMapFragment() {

    private lateinit var towerDirection: CardinalDirection

    private lateinit var mapFrame: View

    private lateinit var signalAnimation: LottieAnimationView
    private lateinit var signalResultsTitle: TextView

    /**
     * Maps each direction to a fraction of mapFrame's width and height, where (0,0) is the
     * top-left and (1,1) the bottom-right. For example, NE is the top-right corner and W is the
     * middle of the left edge. The when has no else, so a new enum value will not compile until it
     * is given a point here.
     */
    private fun directionToAnchor(direction: CardinalDirection): PointF {
        return when (direction) {
            CardinalDirection.N -> PointF(0.5f, 0f)
            CardinalDirection.NE -> PointF(1f, 0f)
            CardinalDirection.E -> PointF(1f, 0.5f)
            CardinalDirection.SE -> PointF(1f, 1f)
            CardinalDirection.S -> PointF(0.5f, 1f)
            CardinalDirection.SW -> PointF(0f, 1f)
            CardinalDirection.W -> PointF(0f, .5f)
            CardinalDirection.NW -> PointF(0f, 0f)
        }
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap to make a marker icon.
     * Returns null if getDrawable finds no drawable.
     */
    private fun loadMarkerIcon(context: Context, resId: Int) =
        ContextCompat.getDrawable(context, resId)?.let { drawable ->
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.draw(canvas)
            BitmapDescriptorFactory.fromBitmap(bitmap)
        }

    /**
     * Runs on every layout of signalAnimation until positioning succeeds. Layouts with a zero size
     * or no center leave the animation hidden and the listener attached.
     */
    private fun onSignalLayoutChanged(
        listener: View.OnLayoutChangeListener,
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (positionSignalAnimation()) {
            // If we've positioned the signal, make it visible.
            signalAnimation.visibility = View.VISIBLE

            // Done looking for resizes.
            signalAnimation.removeOnLayoutChangeListener(listener)
        }
    }

    private fun onGotItClicked(view: View) {
        // "gotit" button -> FoundGoodSpot
        analytics.logSetupCompleted(isCoreFlow)
        navigateTo(FoundGoodSpotFragment())
    }

    private fun onYesClicked(view: View) {
        // "yes" button -> RightSpot
        navigateTo(RightSpotFragment())
    }

    private fun onNoClicked(view: View) {
        // "no" button -> NotRightSpot
        navigateTo(NotRightSpotFragment())
    }

    /**
     * Returns false without moving anything if there is no center point or signalAnimation has not
     * been measured yet. The caller then waits for a later layout pass.
     */
    private fun positionSignalAnimation(): Boolean {
        // If we don't have both a center lat and a container size, can't do it.
        return if (getCenterLatLng() == null || signalAnimation.width == 0 || signalAnimation.height == 0) {
            false
        } else {
            // Relative point within mapFrame that lies in the tower's direction.
            val anchor = directionToAnchor(towerDirection)

            // Position the center of the signalAnimation image at that point within mapFrame
            signalAnimation.x = (anchor.x * mapFrame.width) - (signalAnimation.width / 2)
            // Example: mapFrame is 1000x800, the direction is NE (1,0) and the animation is
            // 200x200. Then x = 1000 - 100 = 900 and y = 0 - 100 = -100, so the image is centred
            // on the corner and half of it lies outside the frame. The halving is integer
            // division, so odd sizes round down.
            signalAnimation.y = (anchor.y * mapFrame.height) - (signalAnimation.height / 2)

            true
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        analytics.logSkippedOnSignalResults(isCoreFlow)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        // super.onMapReady has already set the map, so getCenterLatLng reads the camera target
        // here rather than the argument.
        getCenterLatLng()?.let { centerLatLng ->
            googleMap.addMarker(
                MarkerOptions()
                    .position(centerLatLng)
                    .icon(loadMarkerIcon(requireContext(), R.drawable.ic_location_marker))
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the argument is absent or is not a CardinalDirection. Create this fragment
        // through newInstance, which always stores it.
        towerDirection =
            arguments?.getSerializable("towerDirection") as? CardinalDirection
                ?: throw Exception("${SignalResultsFragment::class.simpleName} missing required towerDirection arg")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_address_signal_results, container, false)
    }

    override fun onResume() {
        super.onResume()

        clearToolbarState()

        setHeaderVisible(true)
        setToolbarVisible(false)

        if(isCoreFlow) {
            setProgressVisible(true)
        } else {
            setProgressVisible(false)
        }

        setHeaderVisible(true)

        // The center is read when back is pressed. Once the map is ready this is the camera
        // target, so it reflects where the user has panned.
        setBackAction {
            navigateTo(ConfirmAddressFragment.newInstance(getCenterLatLng()!!))
        }
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mapFrame = view.findViewById(R.id.mapFrame)

        // Hide until signalAnimation is positioned properly. The only reason for isVisible to be false in this initial state is so we give
        // onSignalLayoutChanged a chance to reposition the image before it's displayed to the user with its old position
        // from the previous screen.
        signalAnimation = view.findViewById(R.id.signalAnimation)
        signalAnimation.visibility = View.INVISIBLE

        // When onLayoutChange is called and the sizes are known, we will set
        // signalAnimation to indicate the right direction, then make it visible.
        val listener = object : View.OnLayoutChangeListener {
            // An object rather than a lambda, so it can pass itself as `this` and the handler can
            // remove exactly this listener.
            override fun onLayoutChange(
                view: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) = onSignalLayoutChanged(
                this,
                view, left, top, right, bottom,
                oldLeft, oldTop, oldRight, oldBottom
            )
        }
        // In the initial layout phase, onLayoutChange will we called for every change, resulting in potentially a lot of calls to
        // onSignalLayoutChanged, but we only want it to run once (after the first layout) so we actually have a width and height.
        signalAnimation.addOnLayoutChangeListener(listener)

        signalResultsTitle = view.findViewById(R.id.signalResultsScreenTitle)

        view.findViewById<Button>(R.id.gotItButton).apply {
            setOnClickListener { onGotItClicked(it) }
        }

        val vpBScreen: View = view.findViewById(R.id.coreButtonLayout)

        // In the core flow the yes/no buttons replace the "got it" button
        if (isCoreFlow) {
            view.findViewById<Button>(R.id.gotItButton).visibility = View.GONE
            vpBScreen.visibility = View.VISIBLE
        } else {
            view.findViewById<Button>(R.id.gotItButton).visibility = View.VISIBLE
            vpBScreen.visibility = View.GONE
        }

        val btnYes = vpBScreen.findViewById<Button>(R.id.yesButton).apply {
            setOnClickListener { onYesClicked(it) }
        }

        val btnNo = vpBScreen.findViewById<Button>(R.id.noButton).apply {
            setOnClickListener { onNoClicked(it) }
        }

    }

    companion object {
        /**
         * Adds towerDirection to the centerLatLng bundle that BaseMapFragment reads, under the key
         * onCreate requires. lng may be null, which leaves the map with no starting point.
         */
        fun newInstance(
            towerDirection: CardinalDirection,
            lng: LatLng?
        ) =
            SignalResultsFragment().apply {
                arguments =
                    BaseMapFragment.createArguments(lng).apply {
                        putSerializable("towerDirection", towerDirection)
                    }
            }
    }
}
