/*
 * Asks the user about the gateway's status and routes them on from the answer. The factory stores
 * a boolean in the arguments, and onCreate copies it into updateAvailable. That flag, the injected
 * BluetoothHelper and the host activity's manual-entry state together decide where the No button
 * and the back action lead. The Yes button only opens an explainer dialog. onViewCreated also
 * swaps the image and texts when the helper reports an update, so connectionStatus must be
 * assigned before the view is created.
 */
package app.elsario;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioActivity;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.presenter.BluetoothHelper;
import app.ui.BaseFragment;
import ui.explainer.CheckStatusExplainerDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class ElsaRioCheckStatusFragment extends BaseFragment {

    /**
     * Checked only on Android 12 and later; if it is not granted, the Bluetooth route shows the
     * permission page instead of going straight to connecting.
     */
    public static final String[] bluetoothPermissions = new String[]{
            Manifest.permission.BLUETOOTH_CONNECT
    };

    ElsaRioNokiaActivity activity;

    Button yesBtn, noBtn;

    ImageView screenImage;
    TextView descText, desc2Text;

    /**
     * Filled from the "isStartOfFlow" argument. When true, back pops to the previous screen and No
     * restarts the setup activity.
     */
    boolean updateAvailable;

    BluetoothHelper connectionStatus;

    /**
     * The flag goes into the arguments so it survives fragment recreation. onCreate reads it with
     * requireArguments, which throws if no arguments were set, so instances should come from this
     * factory.
     */
    public static ElsaRioCheckStatusFragment newInstance(boolean isAvailable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isStartOfFlow", isAvailable);

        ElsaRioCheckStatusFragment fragment = new ElsaRioCheckStatusFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = requireArguments();
        updateAvailable = args.getBoolean("isStartOfFlow");
    }

    /**
     * Back handler: with the flag set it returns through the activity, otherwise it moves forward
     * to the wait-for-start screen.
     */
    private void goToNextStep() {
        if (updateAvailable)
            activity.navigateBack();
        else
            activity.showFragment(new ElsaRioWaitForStartFragment());
    }

    /**
     * Checks run in this order: the flag, then the Bluetooth route (not manual entry, Bluetooth
     * available and no update reported), then the Wi-Fi fallback. For example, manual entry with
     * the flag false always ends on ConnectingWifiFragment.newInstance(false).
     */
    private void handleNoClick(View view) {
        if (updateAvailable) {
            // Restarts the setup activity with back navigation pointing to ElsaRioActivity,
            // then finishes the current one.
            Intent intent = new Intent(getContext(), ElsaRioNokiaActivity.class);
            intent.putExtra("backNavigationClass", ElsaRioActivity.class.getName());

            startActivity(intent);
            activity.finish();
        } else if (!activity.isManualEntry() && connectionStatus.isBluetoothAvailable() &&!connectionStatus.isUpdateAvailable()) {
            // If BLE is available, continue setup through Bluetooth
            if (connectionStatus.isBluetoothEnabled()) {
                // On Android 12+ devices, if BLE permissions are not accepted, show
                // a BLE permissions page to get them
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) &&
                        !EasyPermissions.hasPermissions(requireActivity(), bluetoothPermissions)) {
                    activity.showFragment(new BluetoothPermissionFragment());
                } else {
                    activity.showFragment(new ConnectingToGatewayFragment());
                }
            } else {
                // Bluetooth is available but switched off, so this branch shows the permission
                // page whatever the SDK level.
                activity.showFragment(new BluetoothPermissionFragment());
            }
        } else {
            activity.showFragment(ConnectingWifiFragment.newInstance(false));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (ElsaRioNokiaActivity) getActivity();
        return inflater.inflate(R.layout.fragment_router_setup_check_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        yesBtn = view.findViewById(R.id.elsaRio_checkStatus_yes);
        noBtn = view.findViewById(R.id.elsaRio_checkStatus_no);

        screenImage = view.findViewById(R.id.screen_image);
        descText = view.findViewById(R.id.desc_text);
        desc2Text = view.findViewById(R.id.desc2_text);

        // Configure navigation
        activity.setBackClickListener(() -> goToNextStep());

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is named after the runtime class's simple name of this fragment.
                CheckStatusExplainerDialog.newInstance(ElsaRioCheckStatusFragment.this.getClass().getSimpleName()).show(activity.getSupportFragmentManager(), "CheckUpdateStatusExplainer");
            }
        });

        noBtn.setOnClickListener(view1 -> handleNoClick(view1));

        // If update is available, change the contents of the screen
        // to reflect this information
        Boolean updateAvailable = connectionStatus.isUpdateAvailable();
        // The helper returns a Boolean that may be null. Null counts as no update, and the layout
        // keeps its default image and texts.
        if (updateAvailable != null && updateAvailable) {
            if (screenImage != null) screenImage.setImageResource(R.drawable.gateway_update);
            if (descText != null) descText.setText(R.string.elsaRio_checkStatus_info1b);
            if (desc2Text != null) desc2Text.setText(R.string.elsaRio_checkStatus_info2b);
        }
    }
}
