/*
 * Bottom sheet that shows a metric's title, full form, definition and quality status. create
 * stores the four strings in the fragment's arguments Bundle, and onViewCreated reads them back,
 * fills the text views and looks up the status string with SignalQuality.findByLabel. That lookup
 * picks both the status text colour and the localized status text. A status that matches no
 * SignalQuality label hides the status key and value views instead. The optional
 * CellTowerInfoFragment is used only to report a screen name when the sheet is dismissed.
 */
package app.cell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import app.ui.BaseBottomSheetDialog
import com.valsaro.homeisq.R

/**
 * towerInfoFragment defaults to null, and then getDismissScreenName returns null.
 */
class MetricInfoFragment(private val towerInfoFragment: CellTowerInfoFragment? = null): BaseBottomSheetDialog() {
    /**
     * Both views are null until onViewCreated assigns them; the apply methods recolour or hide
     * them through safe calls, so calling those methods earlier does nothing.
     */
    private var keyView: TextView? = null
    private var statusView: TextView? = null

    private fun onCloseClicked(fragment: MetricInfoFragment, view: View) {
        fragment.dismiss()
    }

    /**
     * EXCELLENT and GOOD share the green colour, POOR is red and INVALID is gray; a null context
     * skips the colouring without hiding anything.
     */
    private fun applyStatusColor(status: String) {
        when (SignalQuality.findByLabel(status)) {
            SignalQuality.EXCELLENT -> context?.getColor(R.color.cellMetricsStatusGreen)?.let {
                statusView?.setTextColor(it)
            }
            SignalQuality.GOOD -> context?.getColor(R.color.cellMetricsStatusGreen)?.let {
                statusView?.setTextColor(it)
            }
            SignalQuality.POOR -> context?.getColor(R.color.cellMetricsStatusRed)?.let {
                statusView?.setTextColor(it)
            }
            SignalQuality.INVALID -> context?.getColor(R.color.darkGray89)?.let {
                statusView?.setTextColor(it)
            }
            else -> {
                // An unmatched status hides both the status key and its value rather than showing
                // raw text.
                keyView?.visibility = View.INVISIBLE
                statusView?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Repeats the lookup from applyStatusColor to set the localized text; for an unknown status
     * both methods hide the same two views, so running both stays consistent.
     */
    private fun applyStatusText(status: String) {
        when (SignalQuality.findByLabel(status)) {
            SignalQuality.EXCELLENT -> statusView?.text = resources. getString(R.string.friendlyCellularMetrics_excellent)
            SignalQuality.GOOD -> statusView?.text = resources. getString(R.string.friendlyCellularMetrics_good)
            SignalQuality.POOR -> statusView?.text = resources. getString(R.string.friendlyCellularMetrics_poor)

            SignalQuality.INVALID -> statusView?.text = resources. getString(R.string.friendlyCellularMetrics_invalid)
            else -> {
                keyView?.visibility = View.INVISIBLE
                statusView?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it itself.
        return inflater.inflate(R.layout.cellular_metrics_more_info, container, /*attachToRoot*/ false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument gives null, and a TextView given null text shows nothing.
        val metricsTitle = arguments?.getString("metric_title")
        val metricsFullform = arguments?.getString("metric_fullform")
        val metricsDefinition = arguments?.getString("metric_definition")
        val metricsStatus = arguments?.getString("metric_status")

        view.findViewById<TextView>(R.id.metric_title)?.text = metricsTitle
        view.findViewById<TextView>(R.id.metric_fullform)?.text = metricsFullform
        view.findViewById<TextView>(R.id.metric_definition)?.text = metricsDefinition
        keyView = view.findViewById(R.id.metric_status_key)
        statusView = view.findViewById(R.id.metric_status_value)
        // toString turns a missing status into the string "null", which matches no SignalQuality
        // label, so the status row is hidden.
        applyStatusColor(metricsStatus.toString())
        applyStatusText(metricsStatus.toString())

        (view.findViewById(R.id.cellular_metric_more_info_close_button) as ImageButton?)?.setOnClickListener { view ->
            onCloseClicked(this, view)
        }
    }

    /**
     * Reports the simple class name of the fragment that opened this sheet, or null when none was
     * passed.
     */
    override fun getDismissScreenName(): String? {
        return towerInfoFragment?.javaClass?.simpleName;

    }

    override fun getScreenName(): String? {
        return javaClass.simpleName
    }

    companion object {
        @JvmStatic
        fun newInstance(towerInfoFragment: CellTowerInfoFragment, metricsTitle: String, metricsFullform: String, metricsDefinition: String, metricsStatus: String): MetricInfoFragment {
            // Same result as create; @JvmStatic exposes it to Java callers as a static method.
            return create(towerInfoFragment,metricsTitle,metricsFullform,metricsDefinition,metricsStatus)
        }

        fun create(cellTowerInfoFragment: CellTowerInfoFragment, metricsTitle: String, metricsFullform: String, metricsDefinition: String, metricsStatus: String): MetricInfoFragment {
            // The keys written here must stay identical to those read in onViewCreated, or the
            // sheet shows empty fields.
            val args = Bundle()
            args.putString("metric_title", metricsTitle)
            args.putString("metric_fullform", metricsFullform)
            args.putString("metric_definition", metricsDefinition)
            args.putString("metric_status", metricsStatus)
            val f = MetricInfoFragment(cellTowerInfoFragment)
            f.arguments = args
            return f
        }
    }
}
