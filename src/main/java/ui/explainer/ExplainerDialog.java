package ui.explainer;

import android.os.Bundle;

import com.valsaro.homeisq.R;

/**
 * Explains what the gateway's QR code is and where to find it. Only the close button is shown.
 */
public class ExplainerDialog extends ExplainerFragment {

    public static ExplainerDialog newInstance(String callingScreen) {
        Bundle args = createArguments(R.string.elsaRio_qrCodeExplainer_title,
                R.string.elsaRio_qrCodeExplainer_info, R.string.close,
                R.string.empty_string, R.drawable.fallback_qr_code_scan, callingScreen,
                R.string.elsaRio_qrCodeExplainer_imageDescription);

        ExplainerDialog explainerDialog = new ExplainerDialog();
        explainerDialog.setArguments(args);
        return explainerDialog;
    }
}
