/*
 * Bottom-sheet dialog showing plug-in information. onCreateView inflates the layout.
 * onActivityCreated then wires the close button to dismiss and fills an extra text view from a
 * string resource parsed as HTML. For screen tracking it reports itself as the current screen and
 * the plug-in activity as the screen returned to on dismiss.
 */
package app.ui2;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.ElsaRioPlugInActivity;

import app.ui.BaseBottomSheetDialog;

public class PlugInInfoDialog extends BaseBottomSheetDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_router_plug_in_info, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Button closeButton = getView().findViewById(R.id.elsaRioPlugIn_infoCloseButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView additionalText = getView().findViewById(R.id.elsaRioPlugIn_infoExtraText);
        // Html.fromHtml turns the resource's markup into styled spans, so tags in the string show
        // as formatting rather than as literal text.
        Spanned text = Html.fromHtml(getView().getResources().getString(R.string.elsaRioPlugIn_infoExtraText));
        additionalText.setText(text);
    }

    @Override
    public String getDismissScreenName() {
        return ElsaRioPlugInActivity.class.getSimpleName();
    }

    @Override
    public String getScreenName() {
        return PlugInInfoDialog.class.getSimpleName();
    }
}
