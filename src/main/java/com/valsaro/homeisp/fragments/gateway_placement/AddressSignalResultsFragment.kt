/*
 * Shows a map centered on the searched location with a pin, and overlays a signal animation at the
 * edge or corner of the map frame that matches the tower direction from the arguments. The
 * direction is read in onCreate. The pin is added once the base class reports the map ready. The
 * animation is placed from a layout listener because it has no size until it is laid out. Which
 * buttons appear depends on isCoreFlow, and each button replaces this fragment with the next
 * screen.
 */
package com.valsaro.homeisp.fragments.gateway_placement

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
import com.google.android.gms.maps.model.LatLng
import com.valsaro.homeisp.service.backend.CardinalDirection
import com.valsaro.homeisq.R
import googlemaps.GoogleMap
import mapmodel.BitmapDescriptor
import mapmodel.BitmapDescriptorFactory
import mapmodel.MarkerOptions

/**
 * Part of the signal locating feature.
 *
 *
 * Shows results of lookup by address, ie., the signal ring at an estimated direction.
 *
 *
 * This fragment is shown when the user enters an address and the cell tower direction is found.
 */
open class AddressSignalResultsFragment : BaseMapFragment() {
    /**
     * Set in onCreate from the arguments; since it is lateinit, reading it before then throws.
     */
    private lateinit var towerDirection: CardinalDirection
    /**
     * Its width and height scale the anchor fractions in updateSignalPosition.
     */
    private lateinit var mapFrame: View
    private lateinit var signalAnimation: LottieAnimationView
    private lateinit var signalResultsTitle: TextView

    /**
     * Rasterizes a drawable resource at its intrinsic size for use as a marker icon; returns null
     * when the resource yields no drawable.
     */
    private fun loadMarkerIcon(context: Context, resourceId: Int): BitmapDescriptor? {
        val iconDrawable = ContextCompat.getDrawable(context, resourceId) ?: return null
        // A drawable draws into its bounds, which start empty, so without this the bitmap would
        // stay blank.
        iconDrawable.setBounds(0, 0, iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight)

        // ARGB_8888 keeps the alpha channel, so transparent parts of the icon stay transparent
        // over the map.
        val bitmap = Bitmap.createBitmap(
            iconDrawable.intrinsicWidth, iconDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        iconDrawable.draw(canvas)

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    //-----------------------------------------------------------------------------------------------

    private fun getTowerAnchor(direction: CardinalDirection): PointF {
        // Gives a point on the map frame as fractions of its width and height, with (0,0) at top
        // left and (1,1) at bottom right; for example NE gives (1.0, 0.0), the top-right corner.
        // The when has no else branch, so a new enum entry must get a branch here to compile.
        return when (direction) {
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

    private fun onGotItClicked(view: View) {
        // Non-core path: the tap is recorded, then FoundGoodSpotFragment replaces this screen.
        analytics.trackAddressSignalResultsGotIt(isCoreFlow)

        val nextFragment = FoundGoodSpotFragment()
        replaceFragment(nextFragment)
    }

    private fun onYesClicked(view: View) {
        // The core-flow answers record no analytics, unlike onGotItClicked.
        replaceFragment(RightSpotFragment())
    }

    private fun onNoClicked(view: View) {
        replaceFragment(NotRightSpotFragment())
    }

    //-----------------------------------------------------------------------------------------------

    /** Returns true if signal position was updated.
     * In case of failure returns false; caller is responsible for retrying later.
     */
    private fun updateSignalPosition(): Boolean {
        // Needs both a known center and a laid-out animation; returning false leaves the layout
        // listener registered so a later layout pass retries.
        val latLng = getCenterLatLng()
        if (latLng == null || signalAnimation.width == 0 || signalAnimation.height == 0) {
            return false
        }

        // Put the center of the signal on the tower anchor.
        val towerAnchor = getTowerAnchor(this.towerDirection)
        // Subtracting half the animation size centers it on the anchor. Example: frame 1000x800,
        // animation 200x200, direction E gives anchor (1.0, 0.5), so x = 1000 - 100 = 900 and y =
        // 400 - 100 = 300. The halves use integer division, so a width of 201 subtracts 100.
        signalAnimation.x = (towerAnchor.x * mapFrame.width - signalAnimation.width / 2)
        signalAnimation.y = (towerAnchor.y * mapFrame.height - signalAnimation.height / 2)

        return true
    }

    //-----------------------------------------------------------------------------------------------

    override fun onFlowResumed() {
        super.onFlowResumed()

        // Analytics.
        analytics.trackAddressSignalResultsShown(isCoreFlow)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Super runs first, so the base class has stored the map and moved the camera before the
        // center is read for the pin.
        super.onMapReady(googleMap)

        // Show a pin at the center location.
        val centerLatLng = super.getCenterLatLng()
        // If neither the arguments nor the map give a center, no pin is added.
        if (centerLatLng != null) {
            val markerOptions = MarkerOptions()
                .position(centerLatLng)
                .icon(loadMarkerIcon(requireContext(), R.drawable.ic_location_marker))
            googleMap.addMarker(markerOptions)
        }
    }

    //-----------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments.
        val ta = this.arguments
        // A missing bundle, a missing key or a value of another type all end in this exception, so
        // callers build the fragment through create, which supplies the direction.
        this.towerDirection = ta?.getSerializable(ARG_TOWER_DIRECTION) as? CardinalDirection
            ?: throw Exception(AddressSignalResultsFragment::class.simpleName + " missing required " + ARG_TOWER_DIRECTION + " arg")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_gateway_placement_address_signal_results,
            container, false
        )
    }

    override fun onResume() {
        super.onResume()

        // Host actions are reset before this screen sets its own nav, title, skip and back
        // settings.
        clearHostActions()

        // Enable forward/back nav.
        setHostNavVisible(true)

        // Hide app title; this screen has its own.
        setHostTitleVisible(false)

        // Show skip option only in core flow.
        if (isCoreFlow) {
            // Same rule as the buttons in onViewCreated: skip is offered only in the core flow.
            setHostSkipVisible(true)
        } else {
            setHostSkipVisible(false)
        }

        // Back goes to address confirmation.
        setHostNavVisible(true)
        setBackAction {
            // The center is read when back is pressed, not when the screen resumed, and this
            // expects a center to be known by then.
            val latLng = getCenterLatLng()!!

            val nextFragment = AddressConfirmFragment.create(latLng)
            replaceFragment(nextFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Frame used to position the signal animation.
        mapFrame = view.findViewById(R.id.mapFrame)

        // Lottie animation widget; hidden until it has been positioned.
        this.signalAnimation = view.findViewById(R.id.signalAnimation)
        // INVISIBLE rather than GONE keeps the view measured and laid out, which the listener
        // needs to get a nonzero size.
        this.signalAnimation.visibility = View.INVISIBLE

        // Position the signal once it has a size, then stop listening.
        var layoutChangeListener: View.OnLayoutChangeListener? = null
        // The variable is declared before the lambda so the lambda can remove itself. It runs on
        // every layout of the animation until positioning first succeeds, so later layouts do not
        // move it again.
        layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (updateSignalPosition()) {
                signalAnimation.visibility = View.VISIBLE
                signalAnimation.removeOnLayoutChangeListener(layoutChangeListener)
            }
        }
        signalAnimation.addOnLayoutChangeListener(layoutChangeListener)

        // Title.
        this.signalResultsTitle = view.findViewById(R.id.signalResultsScreenTitle)

        // Button.
        val gotItButton = view.findViewById<Button>(R.id.gotItButton)
        // Only reachable outside the core flow; the core flow hides it below.
        gotItButton.setOnClickListener { view: View -> this.onGotItClicked(view) }

        val coreLayout = view.findViewById<View>(R.id.coreButtonLayout)
        // Exactly one of the two button sets is visible.
        if (isCoreFlow) {
            // Core flow shows two buttons.
            gotItButton.visibility = View.GONE
            coreLayout.visibility = View.VISIBLE
        } else {
            gotItButton.visibility = View.VISIBLE
            coreLayout.visibility = View.GONE
        }

        // (Core flow) Did you find the spot?
        val yesButton = coreLayout.findViewById<Button>(R.id.yesButton)
        val noButton = coreLayout.findViewById<Button>(R.id.noButton)
        // Listeners are attached in both flows; outside the core flow their layout is GONE, so
        // they cannot be tapped.
        yesButton.setOnClickListener { view: View -> this.onYesClicked(view) }
        noButton.setOnClickListener { view: View -> this.onNoClicked(view) }
    }

    //-----------------------------------------------------------------------------------------------

    companion object {
        // Arguments.
        private const val ARG_TOWER_DIRECTION = "towerDirection"

        /**
         * Uses the base class bundle, so the center and the direction travel together; latLng may
         * be null, and the base class then has no stored center to move the camera to.
         */
        fun create(
            towerDirection: CardinalDirection,
            latLng: LatLng?
        ): AddressSignalResultsFragment {
            val fragment = AddressSignalResultsFragment()
            val args = BaseMapFragment.createArguments(latLng)
            args.putSerializable(ARG_TOWER_DIRECTION, towerDirection)
            fragment.arguments = args
            return fragment
        }
    }
}
