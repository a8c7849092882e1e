/*
 * Shows a progress layout in a dialog with a transparent background that cannot be cancelled. It
 * is driven through two static helpers: showDialog creates an instance and shows it in a new
 * transaction, and dismissDialog closes it. The instance returned by showDialog is the handle that
 * callers later pass to dismissDialog.
 */
package app.ui2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.valsaro.homeisq.R

class ProgressBarDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager?): ProgressBarDialog {
            val pbd = ProgressBarDialog()
            // The instance is new, so isVisible is false here. With a null manager, the instance
            // is returned without being shown.
            if (fragmentManager != null && !pbd.isVisible) {
                val ft = fragmentManager.beginTransaction()
                // show() commits the given transaction and adds the fragment under the
                // "ProgressBarDialog" tag.
                pbd.show(ft, "ProgressBarDialog")
            }
            return pbd
        }

        @JvmStatic
        fun dismissDialog(pbd: ProgressBarDialog?) {
            // Allowing state loss lets the dialog be dismissed even after the host's state is
            // saved; a null argument is ignored.
            pbd?.dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.progress_bar_layout, container, false)

    override fun onStart() {
        super.onStart()

        // The transparent background means only the inflated progress layout is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A focus event lets accessibility services announce the dialog. Its window exists only
        // once the transaction has run, so this is done here rather than in showDialog.
        dialog?.window?.findViewById<RelativeLayout>(R.id.dialogRelativeLayout)
            ?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isCancelable = false
    }
}
