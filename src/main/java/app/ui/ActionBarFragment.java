/*
 * Binds the shared action bar views (title, back and action buttons) from a fragment's root view
 * and wires the back button to the activity's back handling.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.homeisq.R;

/**
 * Fragment class for fragments that utilize an ActionBar (Toolbar).
 */
public abstract class ActionBarFragment extends BaseFragment {
  protected View rootView;
  protected ImageView backButton;
  protected ImageView actionButton;
  protected TextView titleText;

  /**
   * Must run before setupBackButton, which otherwise dereferences a null backButton.
   */
  public void bindViews(View rootView) {
    this.rootView = rootView;
    titleText = rootView.findViewById(R.id.actionbar_title_text);
    backButton = rootView.findViewById(R.id.back_button);
    actionButton = rootView.findViewById(R.id.action_button);
  }

  public void setupBackButton() {
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The fragment may be detached when the click arrives, so a missing activity ignores the
        // tap.
        if (getActivity() != null) {
          getActivity().onBackPressed();
        }
      }
    });
  }
}
