/*
 * Informational dialog with a title, info text and a Close button that dismisses; empty_string
 * hides the secondary button and the image.
 */
package ui.explainer;

import android.os.Bundle;

import com.valsaro.homeisq.R;

public class WaitForStartMoreInfoDialog extends ExplainerFragment {

    public static WaitForStartMoreInfoDialog newInstance(String callingScreen){
        Bundle args = createArguments(R.string.elsaRio_waitForStart_moreInfo,R.string.elsaRio_waitForStartmoreInfoExplainer_info,
                R.string.close, R.string.empty_string,
                R.string.empty_string, callingScreen, R.string.empty_string);
        WaitForStartMoreInfoDialog infoDialog= new WaitForStartMoreInfoDialog();
        infoDialog.setArguments(args);
        return infoDialog;
    }
}
