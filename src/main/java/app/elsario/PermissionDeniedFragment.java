package app.elsario;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioNokiaActivity;

import flow.FlowFailureFragment;

/**
 * Shown when the camera permission for QR scanning is refused. The user can enter the gateway
 * details by hand or open the app's system settings to allow the camera.
 */
public class PermissionDeniedFragment extends FlowFailureFragment {
    ElsaRioNokiaActivity activity;

    public PermissionDeniedFragment() {
        super(
                R.string.elsaRio_scanQRCodeNotPossible_title,
                R.string.elsaRio_cameraPermissionDenied_info,
                R.string.elsaRio_scanQRCode_enterManually,
                R.string.go_to_settings
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (ElsaRioNokiaActivity) getActivity();

        setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setManualEntry(true);
                activity.showFragment(new AdminPasswordFragment());
            }
        });

        setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system details page of this app, where the camera can be allowed.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        activity.setBackClickListener(new Runnable() {
            @Override
            public void run() {
                activity.showFragment(new ElsaRioQrScanFragment());
            }
        });
    }
}
