/*
 * Single-button explainer with a title, info text and a Close button that dismisses; empty_string
 * hides the secondary button and the image.
 */
package ui.explainer;

import android.os.Bundle;

import com.valsaro.homeisq.R;

public class BluetoothExplainerDialog extends ExplainerFragment {
    public static BluetoothExplainerDialog newInstance(String callingScreen){
        // The calling screen passed in is what getDismissScreenName later returns.
        Bundle args = createArguments(R.string.elsaRio_bluetoothExplainer_title,
                R.string.elsaRio_bluetoothExplainer_info, R.string.close,
                R.string.empty_string, R.string.empty_string, callingScreen, R.string.empty_string);

        BluetoothExplainerDialog bluetoothExplainerDialog= new BluetoothExplainerDialog ();
        bluetoothExplainerDialog.setArguments(args);
        return bluetoothExplainerDialog;
    }
}
