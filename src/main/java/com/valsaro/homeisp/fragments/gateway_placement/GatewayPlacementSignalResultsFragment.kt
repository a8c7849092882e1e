package com.valsaro.homeisp.fragments.gateway_placement

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisp.service.backend.CardinalDirection
import com.valsaro.homeisq.R
import h5.c_2

/**
 * Shows the map with a signal animation pinned to the frame edge or corner that matches the tower
 * direction.
 */
class GatewayPlacementSignalResultsFragment: BaseMapFragment()  {

    private lateinit var mapFrame: View
    private lateinit var signalAnimation: LottieAnimationView
    private lateinit var signalResultsTitle: TextView

    private lateinit var towerDirection: CardinalDirection
    private lateinit var locationComponent: LocationComponent

    companion object {
        fun newInstance(
                towerDirection: CardinalDirection,
                lng: LatLng
        ): GatewayPlacementSignalResultsFragment {
            // The tower direction is stored under "towerDirection"; onCreate reads that key back
            // and throws when it is missing.
            val args = newArguments(lng)
            args.putSerializable("towerDirection", towerDirection)
            val fragment = GatewayPlacementSignalResultsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Remove provided layout listener when signal animation is positioned properly
         */
        private fun onSignalLayoutChanged(
            fragment: GatewayPlacementSignalResultsFragment,
            listener: View.OnLayoutChangeListener?,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // positionSignalAnimation stays false until the map center and the animation size are
            // known, so the view stays hidden and the listener keeps firing until a layout pass
            // succeeds.
            if(fragment.positionSignalAnimation()) {
                fragment.signalAnimation.visibility = View.VISIBLE
                fragment.signalAnimation.removeOnLayoutChangeListener(listener)
            }
        }

    }

    /**
     * Anchor point for corners and edge centers of map frame container
     */
    private fun directionToAnchor(direction: CardinalDirection) : PointF =
        when(direction) {
            // Anchors are fractions of the map frame: x 0 is the left edge and 1 the right; y 0 is
            // the top and 1 the bottom.
            CardinalDirection.N -> PointF(0.5f, 0f)
            CardinalDirection.S -> PointF(0.5f, 1f)
            CardinalDirection.E -> PointF(1f, 0.5f)
            CardinalDirection.W -> PointF(0f, 0.5f)
            CardinalDirection.NE -> PointF(1f, 0f)
            CardinalDirection.NW -> PointF(0f, 0f)
            CardinalDirection.SE -> PointF(1f, 1f)
            CardinalDirection.SW -> PointF(0f, 1f)
        }

    /**
     * Position animation over accurately drawn map container frame
     * @return true if position was successful, false otherwise
     */
    private fun positionSignalAnimation() : Boolean =
        if(centerLatLng == null || signalAnimation.width == 0 || signalAnimation.height == 0)
            /**
             * A zero width or height means the animation has not been measured yet.
             */
            false
        else {
            /* Map center lat lng has been determined, position signal center over the anchor of the tower direction */
            val anchor = directionToAnchor(towerDirection)
            // Half the animation size is subtracted to center it on the anchor. For example, a
            // frame 1000 wide, anchor x 1 and an animation 200 wide give x = 900.
            signalAnimation.x = mapFrame.width * anchor.x - signalAnimation.width / 2
            signalAnimation.y = mapFrame.height * anchor.y - signalAnimation.height / 2
            true
        }

    /**
     * Specific action to do when location permission already granted
     */
    @SuppressLint("MissingPermission")
    override fun onLocationGranted() {
        super.onLocationGranted()

        /* Activate location dot on map */
        map?.let {
            it.g(locationComponent)
            it.i(true)
        }
    }

    /**
     * Configure the map UI and enable the current location
     * @param map initialized Google Map
     */
    override fun onMapReady(map: c_2) {
        super.onMapReady(map)

        @Suppress("DEPRECATION")
        map.c().a(true)

        /* Enable current location when device has location permission granted */
        enableMyLocation()
    }

    /**
     * Throws if the argument is absent or is not a CardinalDirection, so create this fragment only
     * through newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /* Expected tower direction as fragment argument */
        towerDirection = arguments
            ?.getSerializable("towerDirection") as? CardinalDirection
            ?: throw Exception("${GatewayPlacementSignalResultsFragment::class.simpleName} missing required towerDirection arg")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gateway_placement_gps_signal_results, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The skip action is hidden on this screen.
        setHostSkipVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Assign map frame view */
        mapFrame = view.findViewById(R.id.mapFrame)

        /* Assign reference to animation view */
        signalAnimation = view.findViewById(R.id.signalAnimation)

        /* Hide signal animation until layout is properly processed */
        signalAnimation.visibility = View.INVISIBLE

        /* Wait until signal animation layout properly initialized and then remove the listener */
        var listener: View.OnLayoutChangeListener? = null
        // The listener is declared before it is assigned so the lambda can pass itself along and
        // be removed after the first successful placement.
        listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onSignalLayoutChanged(this, listener, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        signalAnimation.addOnLayoutChangeListener(listener)

        /* Assign signal results title */
        signalResultsTitle = view.findViewById(R.id.signalResultsScreenTitle)

        /* Attach scroll functionality to description text view */
        view.findViewById<TextView>(R.id.signalResultsDesc).movementMethod = ScrollingMovementMethod()

        /* Initialize location component for map view */
        locationComponent = LocationComponent(requireActivity(), lifecycle, false)
    }
}
