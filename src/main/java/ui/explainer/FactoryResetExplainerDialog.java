/*
 * Bottom-sheet dialog explaining a factory reset, with step texts chosen by gateway type.
 * newInstance stores the calling screen and a GatewayType in the arguments, and onCreate reads
 * them back. onViewCreated then wires a close button that dismisses and a new-setup button that
 * sends the host FlowActivity to sign-in.
 */
package ui.explainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.FlowActivity;

import app.hsi.GatewayType;

import app.ui.BaseBottomSheetDialog;

public class FactoryResetExplainerDialog extends BaseBottomSheetDialog {

    GatewayType apiType;
    String callingScreen;

    Button primaryButton;
    Button newSetupButton;
    TextView firstActionInfo;
    TextView secondActionInfo;

    public static FactoryResetExplainerDialog newInstance(String callingScreen, GatewayType apiType) {
        Bundle args = new Bundle();
        // Stored under "callingClass" but read back into callingScreen; the key here and the key
        // in onCreate must match.
        args.putString("callingClass", callingScreen);
        args.putSerializable("apiType", apiType);
        FactoryResetExplainerDialog f = new FactoryResetExplainerDialog();
        f.setArguments(args);
        return f;
    }

    private void onPrimaryClicked(View view) {
        dismiss();
    }

    private void onNewSetupClicked(View view) {
        //Active activity is FlowActivity
        FlowActivity flowActivity = (FlowActivity) requireActivity();
        flowActivity.navigateToSignIn();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the dialog was built without
        // arguments; a null apiType would make the switch in onViewCreated throw
        // NullPointerException.
        apiType = (GatewayType) requireArguments().getSerializable("apiType");
        callingScreen = requireArguments().getString("callingClass");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in_factory_reset_explainer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreate, so apiType is already set when the switch below reads
        // it.
        primaryButton = view.findViewById(R.id.signIn_factoryReset_primaryBtn);
        primaryButton.setOnClickListener(v->onPrimaryClicked(v));

        newSetupButton = view.findViewById(R.id.signIn_factoryReset_newSetupButton);
        newSetupButton.setOnClickListener(v -> onNewSetupClicked(v));

        firstActionInfo = view.findViewById(R.id.factory_reset_firstActionInfo);
        secondActionInfo = view.findViewById(R.id.factory_reset_secondActionInfo);

        //Set text depending on api type
        switch(apiType) {
            // NOKIA falls through its empty block into HSI, so both get the Nokia steps, while
            // every other type gets the Askey steps.
            case NOKIA: {}
            case HSI: {
                firstActionInfo.setText(R.string.signIn_factoryReset_stepOneNokia);
                secondActionInfo.setText(R.string.signIn_factoryReset_stepTwoNokia);
                break;
            }

            default: {
                firstActionInfo.setText(R.string.signIn_factoryReset_stepOneAskey);
                secondActionInfo.setText(R.string.signIn_factoryReset_stepTwoAskey);
            }
        }
    }

    @Nullable
    @Override
    public String getDismissScreenName() {
        return callingScreen;
    }

    @Override
    public String getScreenName() {
        return FactoryResetExplainerDialog.class.getSimpleName();
    }
}
