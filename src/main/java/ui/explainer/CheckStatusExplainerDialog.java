/*
 * Single-button explainer with a title, info text and a Close button that dismisses; empty_string
 * hides the secondary button and the image.
 */
package ui.explainer;

import android.os.Bundle;

import com.valsaro.homeisq.R;

public class CheckStatusExplainerDialog extends ExplainerFragment {

    public static CheckStatusExplainerDialog newInstance(String callingScreen){

        // The callingScreen argument is kept for getDismissScreenName.
        Bundle args = createArguments(R.string.elsaRio_checkStatus_Explainer_title,
                R.string.elsaRio_checkStatus_Explainer_info, R.string.close,
                R.string.empty_string, R.string.empty_string, callingScreen, R.string.empty_string);
        CheckStatusExplainerDialog checkStatusExplainerDialog= new CheckStatusExplainerDialog ();
        checkStatusExplainerDialog.setArguments(args);
        return checkStatusExplainerDialog;
    }
}
