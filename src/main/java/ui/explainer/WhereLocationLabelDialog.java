/*
 * Explainer with a fixed drawable, its content-description string and a Close button that
 * dismisses; the secondary button is hidden.
 */
package ui.explainer;

import android.os.Bundle;

import com.valsaro.homeisq.R;

public class WhereLocationLabelDialog extends ExplainerFragment {

    public static WhereLocationLabelDialog newInstance(String callingScreen){
        // Passing a real drawable makes the base show the image, so the description id must name
        // an existing string.
        Bundle args = createArguments(R.string.wifiConnection_wherePassword_explainerTitle,
                R.string.wifiConnection_wherePassword_explainerInfo, R.string.close,
                R.string.empty_string, R.drawable.ssid_location_label, callingScreen, R.string.wifiConnection_whereAdmin_imageDescription);

        WhereLocationLabelDialog whereLocationLabelDialog = new WhereLocationLabelDialog();
        whereLocationLabelDialog.setArguments(args);
        return whereLocationLabelDialog;
    }

}
