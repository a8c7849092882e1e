/*
 * Gates a two-field form on both fields being non-empty and, on submit, stores the pair and moves
 * on. Each field's watcher rechecks both lengths, and onViewCreated sets the initial state.
 * showProgress locks every control while submitting. The back action registered in onResume skips
 * ahead to AdminPasswordFragment.
 */
package app.elsario;

import app.presenter.PairWriter;
import app.network.StringCallback;
import app.ui.BaseFragment;
import app.ui.DelayedTextWatcher;
import ui.explainer.WhereLocationLabelDialog;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

/**
 * Collects a network name and password, hands them to joinController, then opens
 * ElsaRioConnectToPowerFragment.
 */
public class JoinNetworkFragment extends BaseFragment {

  TextView titleText;
  TextView infoText;
  EditText networkNameInput;
  EditText passwordInput;
  Button submitButton;
  Button secondaryButton;
  ElsaRioNokiaActivity activity;
  RelativeLayout progressOverlay;
  /**
   * Set through JoinNetworkFieldSetter; onSubmitClicked needs it whenever both fields are filled.
   */
  PairWriter joinController;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activity = (ElsaRioNokiaActivity) getActivity();
    return inflater.inflate(R.layout.flow_screens_dual_inputs, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Replaces the activity's back action on every resume with a jump to AdminPasswordFragment.
    activity.setBackClickListener(this::openNextScreen);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    titleText = view.findViewById(R.id.flow_dualInputs_titleText);
    titleText.setText(getString(R.string.elsaRio_joinNetwork_title));

    infoText = view.findViewById(R.id.flow_dualInputs_infoText);
    infoText.setText(getString(R.string.elsaRio_joinNetwork_info));

    networkNameInput = view.findViewById(R.id.flow_dualInputs_firstEntry);
    networkNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    // Each field gets its own watcher, but every watcher rechecks both fields, so editing either
    // one updates submit.
    networkNameInput.addTextChangedListener(createInputWatcher());

    passwordInput = view.findViewById(R.id.flow_dualInputs_secondEntry);
    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    passwordInput.addTextChangedListener(createInputWatcher());

    submitButton = view.findViewById(R.id.flow_dualInputs_primaryBtn);
    submitButton.setText(R.string.submit);
    submitButton.setOnClickListener(this::onSubmitClicked);

    secondaryButton = view.findViewById(R.id.flow_dualInputs_secondaryBtn);
    secondaryButton.setText(R.string.elsaRio_joinNetwork_explainerBtn);
    secondaryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WhereLocationLabelDialog.newInstance(JoinNetworkFragment.this.getClass().getSimpleName())
            .show(activity.getSupportFragmentManager(), "WherePasswordExplainer");
      }
    });

    progressOverlay = view.findViewById(R.id.progressSpinner);
    // showProgress(false) enables every control, including submit, so the line that sets the real
    // submit state must come after it.
    showProgress(false);

    // Example: an empty name and an empty password give false, so submit starts disabled.
    submitButton.setEnabled(networkNameInput.getText().length() > 0 && passwordInput.getText().length() > 0);
  }

  private void openNextScreen() {
    activity.showFragment(new AdminPasswordFragment());
  }

  private void onSubmitClicked(View view) {
    showProgress(true);
    String name = networkNameInput.getText().toString();
    String password = passwordInput.getText().toString();
    // The lengths are not trimmed, so a name of one space counts as filled. With name "Home" and
    // an empty password, progress is shown and then cleared, and nothing is stored.
    if (name.length() > 0 && password.length() > 0) {
      joinController.put(name, password);
      activity.showFragment(new ElsaRioConnectToPowerFragment());
    } else {
      showProgress(false);
    }
  }

  private void showProgress(boolean show) {
    progressOverlay.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    // Disabling submit while progress shows blocks a second tap; hiding progress re-enables submit
    // whatever the fields contain.
    submitButton.setEnabled(!show);
    secondaryButton.setEnabled(!show);
    networkNameInput.setEnabled(!show);
    passwordInput.setEnabled(!show);
  }

  private TextWatcher createInputWatcher() {
    StringCallback inputCallback = new StringCallback() {
      @Override
      public void run() {
        submitButton.setEnabled(networkNameInput.getText().length() > 0 && passwordInput.getText().length() > 0);
      }
    };

    return new DelayedTextWatcher(inputCallback);
  }
}
