package ui.explainer;

import android.os.Bundle;

import com.valsaro.homeisq.R;

public class PowerButtonLocationExplainerDialog extends ExplainerFragment {

    /**
     * Shows where the gateway's power button is. The caller supplies the image and can pass
     * R.string.empty_string to hide it.
     */
    public static PowerButtonLocationExplainerDialog newInstance(String callingScreen, int imageResourceId) {
        Bundle args = createArguments(R.string.elsaRio_powerButtonExplainer_title,
                R.string.elsaRio_powerButtonExplainer_info, R.string.close,
                R.string.empty_string, imageResourceId, callingScreen,
                R.string.elsaRio_powerButtonExplainer_imageDescription);

        PowerButtonLocationExplainerDialog dialog = new PowerButtonLocationExplainerDialog();
        dialog.setArguments(args);
        return dialog;
    }
}
