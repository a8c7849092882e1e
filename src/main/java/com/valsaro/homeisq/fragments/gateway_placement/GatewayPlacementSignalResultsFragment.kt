/*
 * Shows a map with a signal animation placed at the edge or corner of the map frame that faces the
 * tower direction given in the arguments. newInstance stores the direction alongside
 * BaseMapFragment's map arguments, and onCreate reads it back. The animation starts invisible. A
 * layout listener tries to position it after each layout until that succeeds, then shows it and
 * removes itself. When the map is ready, the compass is enabled and location is requested; once
 * location is granted, the map uses the LocationComponent created in onViewCreated as its location
 * source.
 */
package com.valsaro.homeisq.fragments.gateway_placement

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisq.R
import com.valsaro.homeisq.service.backend.CardinalDirection
import com.google.android.gms.maps.GoogleMap

class GatewayPlacementSignalResultsFragment : BaseMapFragment() {
    companion object {
        fun newInstance(towerDirection: CardinalDirection, lng: LatLng?): GatewayPlacementSignalResultsFragment {
            val fragment = GatewayPlacementSignalResultsFragment()
            val b = BaseMapFragment.createArguments(lng)
            b.putSerializable("towerDirection", towerDirection);
            fragment.arguments = b

            return fragment
        }
    }

    /**
     * Maps each of the eight directions to a fraction of the map frame, with (0,0) at the top-left
     * and (1,1) at the bottom-right; for example, NE gives (1.0, 0.0), the top-right corner.
     * Because the when is an exhaustive expression, adding a direction to the enum will not
     * compile until it is mapped here.
     */
    private fun directionToAnchor(direction: CardinalDirection): PointF {
        return when(direction) {
            CardinalDirection.N -> PointF(0.5f, 0.0f)
            CardinalDirection.NE -> PointF(1.0f, 0.0f)
            CardinalDirection.E -> PointF(1.0f, 0.5f)
            CardinalDirection.SE -> PointF(1.0f, 1.0f)
            CardinalDirection.S -> PointF(0.5f, 1.0f)
            CardinalDirection.SW -> PointF(0.0f, 1.0f)
            CardinalDirection.W -> PointF(0.0f, 0.5f)
            CardinalDirection.NW -> PointF(0.0f, 0.0f)
        }
    }

    private lateinit var towerDirection: CardinalDirection
    private lateinit var mapFrame: View
    private lateinit var signalAnimation: LottieAnimationView
    private lateinit var title: TextView
    private lateinit var locationComponent: LocationComponent

    private fun onMapFrameLayoutChange(
        laymap: OnLayoutChangeListener, v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Retried on every layout of the animation view until positioning succeeds; removing the
        // listener then keeps later layouts from moving or re-showing the view.
        if(positionSignalAnimation()) {
            signalAnimation.visibility = View.VISIBLE
            signalAnimation.removeOnLayoutChangeListener(laymap)
        }
    }

    private fun positionSignalAnimation(): Boolean {
        // Returns false while the map has no center or the animation has not been measured, so the
        // listener keeps waiting; the center value is only checked for null and is not used
        // otherwise.
        val latlng = getCenterLatLng() ?: return false
        if (signalAnimation.width == 0 || signalAnimation.height == 0) { return false }
        val anchor = directionToAnchor(towerDirection)
        // Centers the animation on the anchor point. For E, with a 1000x800 frame and a 200x100
        // animation: x = 1.0*1000 - 100 = 900 and y = 0.5*800 - 50 = 350. The halving uses integer
        // division, so odd sizes round down.
        signalAnimation.x = anchor.x * mapFrame.width - signalAnimation.width / 2
        signalAnimation.y = anchor.y * mapFrame.height - signalAnimation.height / 2
        return true
    }

    @SuppressLint("MissingPermission")
    override fun onLocationGranted() {
        super.onLocationGranted()
        // Uses locationComponent as the map's location source and turns on the location layer;
        // nothing happens if getMap returns null. locationComponent is lateinit, so onViewCreated
        // must already have run.
        getMap()?.let {m->
            m.setLocationSource(locationComponent)
            m.isMyLocationEnabled = true
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        super.onMapReady(googleMap)

        val settings = googleMap.uiSettings
        settings.isCompassEnabled = true

        // Location is requested only once a map exists, so onLocationGranted has a map to
        // configure.
        enableMyLocation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed argument throws, so the fragment must be created through
        // newInstance.
        towerDirection = arguments?.getSerializable("towerDirection") as? CardinalDirection ?:
            throw Exception("${GatewayPlacementSignalResultsFragment::class.simpleName} missing required towerDirection arg")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_gateway_placement_gps_signal_results,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        setProgressVisible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapFrame = view.findViewById(R.id.mapFrame)
        signalAnimation = view.findViewById(R.id.signalAnimation)
        // Hidden until positionSignalAnimation succeeds, so it never shows at its default layout
        // position.
        signalAnimation.visibility = View.INVISIBLE

        val laymap = object: OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                this@GatewayPlacementSignalResultsFragment.onMapFrameLayoutChange(this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        }
        signalAnimation.addOnLayoutChangeListener(laymap)

        title = view.findViewById(R.id.signalResultsScreenTitle)

        // make description scrollable
        view.findViewById<TextView>(R.id.signalResultsDesc)
            .movementMethod = ScrollingMovementMethod()

        // Bound to the fragment's lifecycle rather than to the view lifecycle.
        locationComponent = LocationComponent(requireActivity(), lifecycle, false)
    }
}
