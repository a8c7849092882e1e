/*
 * Bottom-sheet dialog that shows a connection status layout with one close button. newInstance
 * stores the caller's screen name in the fragment arguments. onCreate reads it back so that
 * getDismissScreenName can report it. onActivityCreated wires the close button to dismiss the
 * dialog.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valsaro.homeisq.R;

import app.ui.BaseBottomSheetDialog;

public class ConnectionStatusDialog extends BaseBottomSheetDialog {
    /**
     * Argument key shared by newInstance, which writes the caller's screen name, and onCreate,
     * which reads it back.
     */
    private static final String SCREEN_NAME_ARG = "previousScreenName";

    private String previousScreenName;

    private final String screenName = ConnectionStatusDialog.class.getSimpleName();
    @Override
    public String getScreenName() { return screenName; }

    @Override
    public String getDismissScreenName() { return previousScreenName; }

    /**
     * Storing the name in the arguments Bundle lets it survive the framework recreating the
     * dialog, because onCreate reads it from there and not from a field set at construction.
     */
    public static ConnectionStatusDialog newInstance(String previousScreenName) {
        Bundle arguments = new Bundle();
        arguments.putString(SCREEN_NAME_ARG, previousScreenName);

        ConnectionStatusDialog fragment = new ConnectionStatusDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    Button closeButton;

    private void onCloseClicked(View view) {

        this.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View dialogView = requireView();

        closeButton = dialogView.findViewById(R.id.connectionStatusDialog_closeButtonPrimary);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws when the dialog was created without newInstance, since then no
        // arguments exist.
        Bundle arguments = requireArguments();
        previousScreenName = arguments.getString(SCREEN_NAME_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.connection_status_dialog, container, false);
    }
}
