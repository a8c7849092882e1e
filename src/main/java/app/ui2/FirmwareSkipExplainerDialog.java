/*
 * Bottom sheet explaining the choice to skip a firmware update; both buttons hand the decision to
 * the hosting OutOfDateFirmwareActivity. The primary button also closes the sheet, the secondary
 * leaves it open for the activity to handle. Dismissal is reported as the gateway update screen.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.OutOfDateFirmwareActivity;

import app.ui.BaseBottomSheetDialog;

public class FirmwareSkipExplainerDialog extends BaseBottomSheetDialog {

    public FirmwareSkipExplainerDialog() {}

    Button primaryButton;
    Button secondaryButton;

    /**
     * requireActivity throws if the sheet is detached, and the cast fails under any other host
     * activity.
     */
    private OutOfDateFirmwareActivity getFirmwareActivity() {
        return (OutOfDateFirmwareActivity) requireActivity();
    }

    private void onPrimaryClicked(View v) {
        getFirmwareActivity().handleSkipExplainerPrimary();
        dismiss();
    }

    /**
     * Does not dismiss; whether the sheet closes is left to the activity's handler.
     */
    private void onSecondaryClicked(View v) {
        getFirmwareActivity().handleSkipExplainerSecondary();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gateway_update_skip_explainer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        primaryButton = view.findViewById(R.id.elsaRio_explainer_primaryBtn);
        primaryButton.setOnClickListener(v -> onPrimaryClicked(v));

        secondaryButton = view.findViewById(R.id.elsaRio_explainer_secondaryBtn);
        secondaryButton.setOnClickListener(v -> onSecondaryClicked(v));
    }

    @Override
    public String getDismissScreenName() {
        // Dismissal is attributed to the gateway update screen instead of this sheet.
        return GatewayUpdateFragment.class.getSimpleName();
    }

    @Override
    public String getScreenName() {
        return FirmwareSkipExplainerDialog.class.getSimpleName();
    }

}
