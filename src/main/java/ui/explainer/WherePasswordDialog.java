/*
 * Same as the fixed-image explainer except that the caller picks the image; passing
 * R.string.empty_string as imageResourceId hides it, otherwise it is shown with a fixed
 * description.
 */
package ui.explainer;

import android.os.Bundle;

import com.valsaro.homeisq.R;

public class WherePasswordDialog extends ExplainerFragment {

    public static WherePasswordDialog newInstance(String callingScreen, int imageResourceId){
        Bundle args = createArguments(R.string.whereIsPassword, R.string.signIn_defaultPassword_info, R.string.close,
                R.string.empty_string, imageResourceId, callingScreen, R.string.wifiConnection_whereAdmin_imageDescription);

        WherePasswordDialog wherePasswordDialog = new WherePasswordDialog ();
        wherePasswordDialog.setArguments(args);
        return wherePasswordDialog;
    }

}
