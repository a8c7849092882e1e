/*
 * Support screen that wires buttons and links to care phone calls, web pages and analytics events.
 * An msisdn value is fetched asynchronously in onCreate; once known, care buttons open
 * CallCareDialog, and until then they dial the care number directly. onViewCreated looks up the
 * views, sets the listeners, strips link underlines from the pay-bill text and resolves the help
 * videos URL from sessionManager by locale with a resource fallback.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.utils.BrowserUtils;

import app.analytics.CareLine;
import app.analytics.Result;
import app.analytics.ElsaRioController;
import app.presenter.LteStatusSink;
import app.ui.BaseFragment;

import java.util.Locale;

public class SupportFragment extends BaseFragment {
    private static final String TAG = SupportFragment.class.getSimpleName();
    ElsaRioController sessionManager;
    private TextView needSupportLabel;
    Button homeCareButton;
    Button businessCareButton;
    Button metroCareButton;
    LteStatusSink msisdnProvider;
    /**
     * Empty until onMsisdnLoaded stores a non-empty value; callCare treats empty as unknown.
     */
    String msisdn = "";
    private TextView helpVideosLink;
    /**
     * Resolved by loadHelpVideosUrl at the end of onViewCreated, falling back to the resource URL
     * when sessionManager gives null or empty.
     */
    String helpVideosUrl;

    private void loadMsisdn() {
        msisdnProvider.fetchMsisdn(this::onMsisdnLoaded);
    }

    /**
     * An error or an empty value only logs and leaves msisdn as it was; getValue().isEmpty() is
     * evaluated only when there is no error, because of short-circuit evaluation.
     */
    private void onMsisdnLoaded(Result<String> result) {
        if (result.hasError() || result.getValue().isEmpty()) {
            if (result.hasError())
                Log.e(TAG, "Error getting MSISDN: " + result.getError().toString());
            else
                Log.i(TAG, "MSISDN is blank");
        }
        else
            msisdn = result.getValue();
    }

    /**
     * Each call handler passes its own phone number resource and CareLine to callCare.
     */
    private void callHomeCare(View view) {
        callCare(getResources().getString(R.string.care_home_phone), CareLine.home);
    }

    private void callBusinessCare(View view) { callCare(getResources().getString(R.string.care_business_phone), CareLine.business); }

    private void callMetroCare(View view) { callCare(getResources().getString(R.string.care_metro_phone_call), CareLine.metro); }

    private void openFaq(View view) {
        // Logged before the activity check, so the event is recorded even when the page is not
        // opened.
        logFaqView(getString(R.string.moreFaqsParameterValue));

        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), getString(R.string.support_faqUrl));
        }
    }

    private void openCommunityForum(View view) {
        FirebaseAnalytics.getInstance(requireActivity().getApplicationContext()).logEvent(getString(R.string.visitCommunityForumEvent), null);

        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), getString(R.string.support_communityForumUrl));
        }
    }

    private void openPayBill(View view) {
        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), getString(R.string.support_payBillUrl));
        }
    }

    private void openPayBillCreate(View view) {
        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), getString(R.string.support_payBillUrl2));
        }
    }

    private void openDataUsageTmo(View view) {
        sessionManager.logTmoLoginClicked();
        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), getString(R.string.support_dataUsageUrlTMOLogin));
        }
    }

    private void openDataUsageMetro(View view) {
        sessionManager.logMetroLoginClicked();
        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), getString(R.string.support_dataUsageUrlMetroLogin));
        }
    }

    private void openHelpVideos(View view) {
        sessionManager.logViewHelpVideos();
        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), helpVideosUrl);
        }
    }

    private void logFaqView(String faqId) {
        Bundle b = new Bundle();
        b.putString(getString(R.string.faqIdParameter), faqId);
        FirebaseAnalytics.getInstance(requireActivity().getApplicationContext()).logEvent(getString(R.string.viewFaqEvent), b);
    }

    /**
     * Used as style for payBillDescription links with underline style removed by the stripUnderlines method
     */
    private static class NoUnderlineUrlSpan extends URLSpan {

        public NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Called after super, so the link colour set by URLSpan is kept while the underline is
            // switched off.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Remove the underline from spans in {@code view} by replacing the underlined url span with clones that are not underlined.
     *
     * @param view The {@link TextView} to remove the underline from.
     */
    private void stripUnderlines(TextView view) {
        // Copies the text into a SpannableString so spans can be replaced, then writes it back at
        // the end; text with no URLSpan is set back with its content unchanged.
        Spannable s = new SpannableString(view.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // Each span is removed and a replacement is placed over the same start and end with
            // flags 0, keeping the link target from getURL.
            s.removeSpan(span);
            span = new NoUnderlineUrlSpan(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        view.setText(s);
    }

    /**
     * The local variable shadows the field; the Spanish URL replaces the default when the device's
     * three-letter ISO language code equals the resource label, and a null or empty result falls
     * back to the built-in URL. Example: with a Spanish locale and an empty Spanish URL, the
     * resource URL is used, not the default one.
     */
    private void loadHelpVideosUrl() {
        String helpVideosUrl = sessionManager.getHelpVideosUrl();
        if (Locale.getDefault().getISO3Language().equals(getString(R.string.iso3_language_label_spanish))) {
            helpVideosUrl = sessionManager.getHelpVideosUrlSpanish();
        }

        if (helpVideosUrl == null || helpVideosUrl.isEmpty())
            this.helpVideosUrl = getString(R.string.support_helpVideosUrl);
        else
            this.helpVideosUrl = helpVideosUrl;
    }

    public void callCare(String tmhiPhone, CareLine careLine) {
        // Logs the click with the "support-fragment" source before choosing between the dialog and
        // a direct dial.
        sessionManager.logSupportNumberClicked(careLine, "support-fragment");

        // With a known MSISDN, show the call care dialog instead of dialing directly.
        if (msisdn != null && !msisdn.isEmpty()) {
            String tag = this.getClass().getSimpleName();
            // Passes this class's simple name as the dialog's first argument and shows it through
            // the child fragment manager.
            CallCareDialog.newInstance(tag, tmhiPhone, msisdn, careLine).show(getChildFragmentManager(), null);
            return;
        }

        // Otherwise dial the care number directly

        // Phone call intent
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        intent.setData(Uri.parse("tel:" + tmhiPhone));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started at creation, before the view exists; until the callback arrives msisdn stays
        // empty and care taps dial directly.
        loadMsisdn();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(
                R.layout.fragment_support,
                container,
                false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // needSupportLabel is assigned in onViewCreated, which runs before onResume; the focused
        // event points accessibility services at the label each time the screen resumes.
        needSupportLabel.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Trigger Apptentive event every time fragment is started
        if (sessionManager.isCustomerFeedbackEnabled() && getActivity() != null) {
            Apptentive.engage(getActivity(), "support_view_appeared");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        needSupportLabel = view.findViewById(R.id.support_needSupportLabel);

        homeCareButton = view.findViewById(R.id.support_callHomeCareLink);
        homeCareButton.setOnClickListener(this::callHomeCare);

        businessCareButton = view.findViewById(R.id.support_callBusinessCareLink);
        businessCareButton.setOnClickListener(this::callBusinessCare);

        metroCareButton = view.findViewById(R.id.support_callMetroCareLink);
        metroCareButton.setOnClickListener(this::callMetroCare);

        view.<TextView>findViewById(R.id.support_faqLink).setOnClickListener(this::openFaq);
        view.<TextView>findViewById(R.id.support_forumLink).setOnClickListener(this::openCommunityForum);

        view.<TextView>findViewById(R.id.support_payBillTMOIDLogin).setOnClickListener(this::openPayBill);
        view.<TextView>findViewById(R.id.support_payBillTMOIDCreate).setOnClickListener(this::openPayBillCreate);

        view.<TextView>findViewById(R.id.support_dataUsageTMOLogin).setOnClickListener(this::openDataUsageTmo);
        view.<TextView>findViewById(R.id.support_dataUsageMetroLogin).setOnClickListener(this::openDataUsageMetro);
        // Link taps inside this text need LinkMovementMethod; stripUnderlines then swaps its URL
        // spans for non-underlined ones.
        TextView payBillDescription = view.findViewById(R.id.support_payBillDescription);
        payBillDescription.setMovementMethod(LinkMovementMethod.getInstance());
        stripUnderlines(payBillDescription);

        helpVideosLink = view.findViewById(R.id.support_helpVideosLink);
        helpVideosLink.setOnClickListener(this::openHelpVideos);

        // Resolved after the listeners are set; openHelpVideos reads the field only when the link
        // is tapped.
        loadHelpVideosUrl();

    }

}
