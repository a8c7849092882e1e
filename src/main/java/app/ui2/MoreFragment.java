/*
 * Builds the app's "More" menu screen: onCreateView inflates the layout, and onActivityCreated
 * then looks up each button and link and wires its click action. Actions either swap a new
 * fragment into R.id.fragmentHolder on the back stack, start another activity and finish the
 * current one, or open a URL through openUrl. The session object supplies the cache clearing, the
 * user guide URL and whether restart is offered, while analyticsTracker logs events and decides
 * whether feedback is shown. onResume and onStart use fields that onActivityCreated sets up, so
 * those lifecycle steps depend on it having run first.
 */
package app.ui2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.apptentive.android.sdk.Apptentive;
import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.GatewayRestartActivity;
import com.valsaro.homeisq.activity.SignInActivity;
import com.valsaro.homeisq.utils.BrowserUtils;

import app.analytics.AnalyticsTracker;
import app.cell.CellTowerInfoFragment;
import app.presenter.AccessController;
import app.ui.BaseFragment;

public class MoreFragment extends BaseFragment {

    Button changePasswordButton;
    Button logoutButton;
    Button routerInfoButton;
    Button routerUserGuideButton;
    Button cellTowerInfoButton;
    TextView appVersionText;
    Button restartButton;
    Button feedbackButton;
    TextView doNotSellLink;
    TextView privacyCenterLink;
    RelativeLayout restartWrapper;
    RelativeLayout feedbackWrapper;
    View restartDivider;
    private TextView screenTitle;

    /**
     * Must be set before onActivityCreated and onStart run; it gates both the feedback button and
     * the "more_view_appeared" engagement.
     */
    AnalyticsTracker analyticsTracker;
    /**
     * Must be set before onActivityCreated runs, because the restart check and several click
     * handlers call it.
     */
    AccessController session;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every lookup below goes through getView(), getActivity() or getResources(), which all
        // need the fragment to be attached.
        if (isAdded()) {
            changePasswordButton = (Button) getView().findViewById(R.id.change_password_btn);
            changePasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // replace plus addToBackStack(null) lets the back button bring this screen
                    // back, and the "CHANGE_PASS" tag lets the fragment be found by tag later.
                    ChangePasswordFragment changePassFragment = new ChangePasswordFragment();
                    ((FragmentActivity) getView().getContext()).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.fragmentHolder, changePassFragment,
                            "CHANGE_PASS").addToBackStack(null).commit();
                }
            });

            logoutButton = (Button) getView().findViewById(R.id.logout_btn);
            logoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cache is cleared before sign-in starts, and finish() below removes this
                    // activity so back cannot return to a signed-in screen.
                    session.clearCache();
                    Intent signInIntent = new Intent(getActivity().getApplicationContext(),
                            SignInActivity.class);
                    signInIntent.putExtra("showToolBar", false);
                    startActivity(signInIntent);
                    getActivity().finish();
                }
            });

            routerInfoButton = (Button) getView().findViewById(R.id.router_info_btn);
            routerInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterInfoFragment routerInfoFragment = new RouterInfoFragment();
                    ((FragmentActivity) getView().getContext()).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.fragmentHolder, routerInfoFragment,
                            "ROUTER_INFO").addToBackStack(null).commit();
                }
            });

            routerUserGuideButton = (Button) getView().findViewById(R.id.router_user_guide_btn);
            routerUserGuideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(session.getUserGuideUrl());
                }
            });

            cellTowerInfoButton = (Button) getView().findViewById(R.id.cell_tower_info_btn);
            cellTowerInfoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is logged before the fragment swap, so it is recorded even if the
                    // transaction fails.
                    analyticsTracker.logEventById(R.string.cellMetricsClickedEvent, null);
                    CellTowerInfoFragment cellTowerFragment = new CellTowerInfoFragment();
                    ((FragmentActivity) getView().getContext()).getSupportFragmentManager()
                            .beginTransaction().replace(R.id.fragmentHolder, cellTowerFragment,
                            "CELL_TOWER_INFO").addToBackStack(null).commit();
                }
            });

            appVersionText = (TextView) getView().findViewById(R.id.app_version);
            try {
                // Flags 0 asks only for basic package data, and versionName is formatted into
                // R.string.app_version.
                PackageInfo info = getActivity().getPackageManager()
                        .getPackageInfo(getActivity().getPackageName(), 0);
                appVersionText.setText(getResources()
                        .getString(R.string.app_version, info.versionName));
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found, the same format string is filled with the
                // "unavailable" text instead, so the label is never left empty.
                appVersionText.setText(getResources()
                        .getString(R.string.app_version,
                                getResources().getString(R.string.app_version_unavailable)));
            }

            restartButton = (Button) getView().findViewById(R.id.restart_btn);
            restartWrapper = (RelativeLayout) getView().findViewById(R.id.restart_btnWrapper);
            restartDivider = getView().findViewById(R.id.restart_btnDivider);
            // When restart is available, only a listener is added. Otherwise the wrapper and the
            // divider are both hidden, so no orphan separator line remains.
            if (session.isRestartAvailable()) {
                restartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent restartIntent = new Intent(getActivity().getApplicationContext(),
                                GatewayRestartActivity.class);
                        startActivity(restartIntent);
                        // The current activity is finished once GatewayRestartActivity is started,
                        // so back does not return here.
                        getActivity().finish();
                    }
                });
            } else {
                // Hide the gateway restart option when it is not available
                restartWrapper.setVisibility(View.GONE);
                restartDivider.setVisibility(View.GONE);
            }

            //Apptentive Feedback
            feedbackWrapper = getView().findViewById(R.id.send_feedback_btnWrapper);
            feedbackButton = getView().findViewById(R.id.feedback_btn);
            // This is the same check onStart makes, so the button is shown exactly when engagement
            // events are sent.
            if (analyticsTracker.isCustomerFeedbackEnabled()) {
                feedbackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click can arrive after the fragment is detached, when getActivity()
                        // returns null; in that case the click does nothing.
                        if (getActivity() != null) {
                            Apptentive.engage(getActivity(), "general_app_feedback_launch");
                        }
                    }
                });
            } else {
                feedbackWrapper.setVisibility(View.GONE);
            }

            doNotSellLink = (TextView) getView().findViewById(R.id.more_doNotSell);
            doNotSellLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Privacy URLs come from string resources, while the user guide URL comes from
                    // the session.
                    openUrl(getString(R.string.doNotSellURL));
                }
            });

            privacyCenterLink = (TextView) getView().findViewById(R.id.more_privacyCenter);
            privacyCenterLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(getString(R.string.privacyCenterURL));
                }
            });

            screenTitle = (TextView) getView().findViewById(R.id.moreScreen_title);
        }
    }

    /**
     * Passing false for attachToRoot lets the fragment manager add the view, while container still
     * supplies the layout parameters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Move accessibility focus to the screen title
        screenTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The event is sent on every start, including returns from the back stack, but only while
        // feedback is enabled and the fragment is attached.
        if (analyticsTracker.isCustomerFeedbackEnabled() && getActivity() != null) {
            Apptentive.engage(getActivity(), "more_view_appeared");
        }
    }

    /**
     * Does nothing while detached, so handlers can call it without checking the activity
     * themselves.
     */
    public void openUrl(String url) {
        if (getActivity() != null) {
            BrowserUtils.openUrl(getActivity(), url);
        }
    }
}
