/*
 * Base bottom-sheet fragment that opens its dialog fully expanded on a rounded background, wires
 * an optional close button, and reports analytics screen names. On resume it reports
 * getScreenName, and on dismissal it reports getDismissScreenName. It keeps a pending-call count
 * across recreation by saving it in onSaveInstanceState and restoring it in onCreate under the
 * same key.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.utils.LifecycleDeferredQueue;

public abstract class BaseBottomSheetDialog extends BottomSheetDialogFragment {
  private final LifecycleDeferredQueue deferredQueue =
      new LifecycleDeferredQueue(this);

  /**
   * Number of asynchronous functions pending.
   */
  private int pendingCalls;

  /**
   * Get the screen name for Firebase Analytics.
   * Required to be overridden by children classes.
   *
   * @return - Screen name string for this screen.
   */
  public abstract String getScreenName();

  /**
   * Screen name reported once the sheet is dismissed, typically the screen underneath; used for
   * both the name and the class argument.
   */
  public abstract String getDismissScreenName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Same key as in onSaveInstanceState; without a saved state the count starts at 0.
      pendingCalls = savedInstanceState.getInt("pendingApiCalls");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface dialogInterface) {
        // Relies on the superclass building a BottomSheetDialog; another dialog type would throw
        // here.
        AppCompatDialog d = (BottomSheetDialog) dialogInterface;
        // Runs on show because the sheet container exists only once the dialog content is laid
        // out.
        View bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
          bottomSheet.setBackground(getResources().getDrawable(R.drawable.bottom_sheet_background, null));
          // Forces full height so the sheet does not open in its collapsed peek state.
          BottomSheetBehavior.from(bottomSheet).setState(
              BottomSheetBehavior.STATE_EXPANDED);
        }

        // The close button is optional; layouts without xCloseButton get no handler and can still
        // be dismissed normally.
        ImageButton xClose = d.findViewById(R.id.xCloseButton);
        if (xClose != null) {
          xClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
          });
        }
      }
    });
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Dismissal can happen after the fragment has detached, so analytics is skipped when no
    // activity or context is available.
    if (getActivity() != null && getActivity().getApplicationContext() != null) {
      FirebaseAnalytics mFirebaseAnalytics =
          FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
      mFirebaseAnalytics.setCurrentScreen(
          getActivity(), getDismissScreenName(), getDismissScreenName());
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Update screen name for Firebase Analytics whenever
    //     Fragment starts/resumes.
    if (getActivity() != null && getActivity().getApplicationContext() != null) {
      FirebaseAnalytics mFirebaseAnalytics =
          FirebaseAnalytics.getInstance(getActivity().getApplicationContext());
      mFirebaseAnalytics.setCurrentScreen(
          getActivity(), getScreenName(), getScreenName());
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Persists the count so a configuration change does not reset it to 0.
    outState.putInt("pendingApiCalls", pendingCalls);
  }
}
