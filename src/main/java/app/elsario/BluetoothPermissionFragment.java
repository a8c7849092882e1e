/*
 * Asks for the Bluetooth connect permission where the platform needs it, then makes sure Bluetooth
 * is on before moving to ConnectingToGatewayFragment. A primary click calls
 * requestBluetoothPermission: on Android 12 (S) and later, without the permission, it launches the
 * AndroidX permission request; otherwise it goes straight to ensureBluetoothEnabled. That method
 * either opens the system enable-Bluetooth prompt, whose answer arrives in onActivityResult, or
 * proceeds at once. A refusal at either step, or a denial reported through EasyPermissions, falls
 * back to ConnectingWifiFragment. bluetoothHelper comes from BluetoothFragmentInjector and
 * activity is cached in onViewCreated; both are used by the click path.
 */
package app.elsario;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import app.presenter.BluetoothHelper;

import androidx.activity.result.contract.ActivityResultContracts;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

import flow.FlowAnimationFragment;
import ui.explainer.BluetoothExplainerDialog;

public class BluetoothPermissionFragment extends FlowAnimationFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12, which matches the SDK check
     * in requestBluetoothPermission.
     */
    public static final String[] BLUETOOTH_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_CONNECT
    };
    BluetoothHelper bluetoothHelper;
    ElsaRioNokiaActivity activity;
    /**
     * Tags the enable-Bluetooth request; onActivityResult acts only on results carrying this
     * value, 32.
     */
    private final Integer requestCode = 32;

    /**
     * Registered as a field initializer, because AndroidX only accepts registerForActivityResult
     * before the fragment is created. A grant here goes on to check whether Bluetooth is
     * switched on.
     */
    private ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean isGranted) {
                    // A grant continues to the Bluetooth-on check, and a refusal falls back to the
                    // Wi-Fi connecting screen with false.
                    if (isGranted) {
                        ensureBluetoothEnabled();
                    } else {
                        activity.showFragment(ConnectingWifiFragment.newInstance(false));
                    }
                }
            }
    );

    /**
     * All screen content is fixed by the resource ids passed to FlowAnimationFragment; the
     * subclass only adds click handling.
     */
    public BluetoothPermissionFragment() {
        super(R.string.elsaRio_bluetooth_title,
                R.string.elsaRio_bluetooth_info,
                R.raw.router_setup_bluetooth_permission,
                R.drawable.fallback_bluetooth_permission,
                R.string.next,
                R.string.elsaRio_bluetooth_explainer);
    }

    private void onPrimaryClicked(View v) {
        requestBluetoothPermission();
    }

    /**
     * Opens the Bluetooth explainer dialog, passing it this class's simple name.
     */
    private void showBluetoothExplainer(View view, View v) {
        BluetoothExplainerDialog.newInstance(getClass().getSimpleName())
                .show(activity.getSupportFragmentManager(), "BluetoothExplainer");
    }

    private void requestBluetoothPermission() {

        // Below Android 12 no runtime request is made, so both other branches go straight to the
        // enable check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            if (!EasyPermissions.hasPermissions(requireActivity(), BLUETOOTH_PERMISSIONS)) {
                permissionLauncher.launch(Manifest.permission.BLUETOOTH_CONNECT);
            } else {
                ensureBluetoothEnabled();
            }
        } else {
            ensureBluetoothEnabled();
        }

    }

    /**
     * When Bluetooth is off, the system prompt is started with requestCode 32 and the next screen
     * is decided in onActivityResult; when it is on, the flow moves on at once.
     */
    private void ensureBluetoothEnabled() {
        if (!bluetoothHelper.isBluetoothEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, requestCode);
        } else {
            activity.showFragment(new ConnectingToGatewayFragment());
        }
    }

    /**
     * Every denial reported through EasyPermissions leads to the same fallback, whatever its
     * request code.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        activity.showFragment(ConnectingWifiFragment.newInstance(false));
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Acts only on request code 3; grants reported with any other code are ignored here.
        if (requestCode == 3) {

            if (!bluetoothHelper.isBluetoothEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, this.requestCode);
            } else {
                activity.showFragment(new ConnectingToGatewayFragment());
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // returning from enable bluetooth
        if (requestCode == this.requestCode) {

            // RESULT_OK means the user turned Bluetooth on; any other result, including backing
            // out of the prompt, falls back to Wi-Fi.
            if (resultCode == Activity.RESULT_OK) {
                activity.showFragment(new ConnectingToGatewayFragment());
            } else {
                activity.showFragment(ConnectingWifiFragment.newInstance(false));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results from the older permission API are routed through EasyPermissions to
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    /**
     * Back-button target set in onResume; it shows ElsaRioCheckStatusFragment with false.
     */
    private void goToPermissionDeniedScreen() {
        activity.showFragment(ElsaRioCheckStatusFragment.newInstance(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setBackClickListener(() -> goToPermissionDeniedScreen());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is set here, after the launcher was registered; its callback only runs after a
        // click, by which time this field is filled.
        activity = (ElsaRioNokiaActivity) getActivity();
        setPrimaryClickListener(this::onPrimaryClicked);
        // The lambda captures the created view, but showBluetoothExplainer does not use either
        // view argument.
        setSecondaryClickListener(v -> showBluetoothExplainer(view, v));
    }

}
