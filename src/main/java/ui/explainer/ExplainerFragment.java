/*
 * Base bottom-sheet dialog whose text, buttons and optional image all come from resource ids in
 * its arguments bundle. Subclasses call createArguments in their newInstance factories. onCreate
 * then copies the bundle into fields, and onViewCreated applies them to the shared layout, hiding
 * each optional part whose id equals R.string.empty_string. The primary button always dismisses,
 * but the secondary button gets no listener here, so subclasses attach their own once the view
 * exists.
 */
package ui.explainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import app.ui.BaseBottomSheetDialog;

import com.valsaro.homeisq.R;

public class ExplainerFragment extends BaseBottomSheetDialog {

    /**
     * Bundle keys shared by createArguments and onCreate; if one side changes without the other,
     * onCreate falls back to the field defaults.
     */
    public static String TITLE = "titleTextId";
    public static String INFO = "infoTextId";
    public static String PRIMARY_BUTTON = "primaryBtnTextId";
    public static String SECONDARY_BUTTON = "secondaryBtnTextId";
    public static String IMAGE_ID = "imageResourceId";
    public static String CALLING_SCREEN = "callingScreen";
    public static String CONTENT_DESCRIPTION = "contentDescriptionId";


    @StringRes
    int titleTextId;

    @StringRes
    int infoTextId;

    @StringRes
    int primaryBtnTextId;

    @StringRes
    int secondaryBtnTextId;

    /**
     * Not marked as a string id: callers pass a drawable id, or R.string.empty_string to mean no
     * image.
     */
    int imageResourceId;

    String callingScreen;

    int contentDescriptionId;

    TextView titleText;
    TextView infoText;
    ImageView imageView;
    Button primaryButton;
    Button secondaryButton;

    @NonNull
    protected static Bundle createArguments(@StringRes int titleTextId, @StringRes int infoTextId,
                                            @StringRes int primaryBtnTextId,
                                            @StringRes int secondaryBtnTextId,  int imageResourceId,
                                            String callingScreen, int contentDescriptionId) {


        // Every value is written, so a subclass passes R.string.empty_string for any part it does
        // not use instead of leaving it out.
        Bundle args = new Bundle();
        args.putInt(TITLE, titleTextId);
        args.putInt(INFO, infoTextId);
        args.putInt(PRIMARY_BUTTON, primaryBtnTextId);
        args.putInt(SECONDARY_BUTTON, secondaryBtnTextId);
        args.putInt(IMAGE_ID, imageResourceId);
        args.putString(CALLING_SCREEN, callingScreen);
        args.putInt(CONTENT_DESCRIPTION, contentDescriptionId);

        return args;
    }

    private void onPrimaryClicked(View view){
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Each read uses the current field value as its default, so a missing key leaves 0, or
            // null for callingScreen.
            titleTextId = args.getInt(TITLE, titleTextId);
            infoTextId = args.getInt(INFO, infoTextId);
            primaryBtnTextId = args.getInt(PRIMARY_BUTTON, primaryBtnTextId);
            secondaryBtnTextId = args.getInt(SECONDARY_BUTTON, secondaryBtnTextId);
            imageResourceId = args.getInt(IMAGE_ID, imageResourceId);
            callingScreen = args.getString(CALLING_SCREEN, callingScreen);
            contentDescriptionId = args.getInt(CONTENT_DESCRIPTION, contentDescriptionId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_router_setup_explainer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = view.findViewById(R.id.elsaRio_explainer_titleText);
        // The title is always shown, so titleTextId must name a real string.
        titleText.setText(titleTextId);

        infoText = view.findViewById(R.id.elsaRio_explainer_infoText);
        if (infoTextId != R.string.empty_string) {
            infoText.setText(infoTextId);
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }
        imageView = view.findViewById(R.id.elsaRio_explainer_image);
        // When the image is shown, contentDescriptionId must also name a real string, because
        // getString is called on it.
        if (imageResourceId != R.string.empty_string) {
            imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), imageResourceId, requireActivity().getTheme()));
            imageView.setVisibility(View.VISIBLE);
            imageView.setContentDescription(getString(contentDescriptionId));
        }else{
            imageView.setVisibility(View.GONE);
        }

        primaryButton = view.findViewById(R.id.elsaRio_explainer_primaryBtn);
        primaryButton.setText(primaryBtnTextId);
        primaryButton.setOnClickListener(v-> onPrimaryClicked(v));

        secondaryButton = view.findViewById(R.id.elsaRio_explainer_secondaryBtn);
        // Only text and visibility are set here; a visible secondary button does nothing until a
        // subclass sets its listener.
        if (secondaryBtnTextId != R.string.empty_string) {
            secondaryButton.setText(secondaryBtnTextId);
            secondaryButton.setVisibility(View.VISIBLE);
        } else {
            secondaryButton.setVisibility(View.GONE);
        }
    }


    @Nullable
    @Override
    public String getDismissScreenName() {
        // Returns the callingScreen argument, or null if none was passed.
        return callingScreen;
    }

    @Override
    public String getScreenName() {
        // Uses ExplainerFragment.class rather than getClass, so every subclass reports the same
        // screen name.
        return ExplainerFragment.class.getSimpleName();
    }
}
