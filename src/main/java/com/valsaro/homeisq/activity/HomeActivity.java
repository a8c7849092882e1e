/*
 * Hosts the main tabbed screen, where each of five tab positions maps to one top-level fragment.
 * The tab listener, the public show-tab methods, back handling and onCreate all route through
 * showTopLevelFragment, which keeps a single named top-level entry at the bottom of the back
 * stack, with detail screens pushed above it. onCreate picks the first tab from a saved index or
 * from the "startScreen" extra, and can also open the notification screen. Tabs 2 and 3 are drawn
 * wider than the others. Each resume rechecks the connection and leaves for the connect-to-WiFi
 * screen when that check fails.
 */
package com.valsaro.homeisq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.analytics.ElsaRioController;
import app.ui2.ChangePasswordFragment;
import app.ui2.DashboardFragment;
import app.ui2.DevicesFragment;
import app.ui2.MoreFragment;
import app.ui2.SupportFragment;
import app.ui2.WifiSettingsFragment;
import app.gateway.ResultCallback;
import app.presenter.WifiSettingsController;

import com.apptentive.android.sdk.Apptentive;
import com.google.android.material.tabs.TabLayout;
import com.valsaro.homeisq.R;

import java.util.Map;
import java.util.WeakHashMap;

public class HomeActivity extends BaseActivity {

    WifiSettingsController wifiChecker;
    ElsaRioController preferences;

    TabLayout tabLayout;
    /**
     * Wide tabs get 5% more than an equal share of the width, and the narrow tabs split what is
     * left.
     */
    private final float tabWidthFactor = 1.05f;
    /**
     * Together with narrowTabIndices this lists each of positions 0 to 4 once, so every tab gets
     * an explicit width.
     */
    private final Integer [] wideTabIndices = {2,3};
    private final Integer [] narrowTabIndices = {0,1,4};



    // True if tab selections should be handled by the tab listener.
    boolean tabSelectionEnabled = true;
    /**
     * Set only when no start screen was requested, and read once at the end of onCreate.
     */
    boolean showNotification = false;

    /**
     * Set in onCreate when a saved state exists, and consumed by the first tab selection
     * afterwards.
     */
    boolean restoredFromState = false;

    // Filter repeat selections based on time since last selection.
    private TabLayout.OnTabSelectedListener createTabListener() {
        // Times are kept per tab, so a quick tap on a different tab is never filtered.
        return new TabLayout.OnTabSelectedListener() {
            private long debounceMillis = 500L;
            private Map<TabLayout.Tab, Long> lastSelectedTimes = new WeakHashMap<>();

            private void handleSelection(TabLayout.Tab tab) {
                // The selection made while restoring is swallowed once, so it does not replace the
                // fragments being restored with a new one.
                if (restoredFromState) {
                    restoredFromState = false;
                    return;
                }

                if (tabSelectionEnabled) {
                    Long lastSelected = lastSelectedTimes.get(tab);
                    long now = SystemClock.uptimeMillis();

                    // The time is recorded even when the selection is filtered. For example, taps
                    // at 1000, 1300 and 1600 ms show the fragment only on the first tap, because
                    // each later tap is measured from the one just before it.
                    lastSelectedTimes.put(tab, now);

                    if (lastSelected == null || now - lastSelected > debounceMillis) {
                        showTabFragment(tab);
                    }
                }
            }

            private void showTabFragment(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showTopLevelFragment(new DashboardFragment());
                        break;
                    case 1:
                        showTopLevelFragment(new DevicesFragment());
                        break;
                    case 2:
                        showTopLevelFragment(new WifiSettingsFragment());
                        break;
                    case 3:
                        showTopLevelFragment(new SupportFragment());
                        break;
                    case 4:
                        showTopLevelFragment(new MoreFragment());
                        break;
                }
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) { handleSelection(tab); }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { handleSelection(tab); }
            // Dropping the entry means that coming back to a tab shows its fragment at once,
            // whatever the elapsed time.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { lastSelectedTimes.remove(tab); }
        };
    }

    private void setTabWidth(int index, int width){
        // Child 0 of the TabLayout is taken as the strip holding the tab views, and index must be
        // a valid tab position.
        LinearLayout linearLayoutTab1 = (LinearLayout) ((LinearLayout) this.tabLayout.getChildAt(0)).getChildAt(index);
        LinearLayout.LayoutParams layoutParamsTab = (LinearLayout.LayoutParams) linearLayoutTab1.getLayoutParams();
        layoutParamsTab.width = width;
        linearLayoutTab1.setPadding(0, 0, 0, 0);
        linearLayoutTab1.setLayoutParams(layoutParamsTab);
    }

    private void adjustTabWidths(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        int nWider = wideTabIndices.length;
        // For example, with 5 tabs on a 1080 px screen the wide fraction is 0.2 × 1.05 = 0.21 and
        // the narrow one is (1 − 0.42) / 3 ≈ 0.193, giving 226 px and 208 px after truncation.
        // That totals 1076 px, so a few pixels can stay unused.
        float tabFractionWide = (1f/this.tabLayout.getTabCount())*tabWidthFactor;
        float tabFractionNarrow = (1f - (nWider*tabFractionWide))/narrowTabIndices.length;

        int wideTabWidth = (int)(width*tabFractionWide);
        int narrowTabWidth = (int)(width*tabFractionNarrow);


        for(Integer idx:wideTabIndices){
            setTabWidth(idx,wideTabWidth);
        }

        for(Integer idx:narrowTabIndices){
            setTabWidth(idx,narrowTabWidth);
        }

        this.tabLayout.invalidate();

    }


    private void setupTabs() {

        // The listener must be attached before onCreate selects a tab, or that first selection
        // would show no fragment.
        tabLayout.addOnTabSelectedListener(createTabListener());

        adjustTabWidths();

    }

    private void showTopLevelFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Popping inclusively to the named entry removes the old top-level screen and any details
        // pushed over it, so the stack never holds two top-level screens.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack("top_level_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction()
                .replace(R.id.fragmentHolder, fragment)
                .addToBackStack("top_level_fragment")
                .commit();
    }

    /*
     * Selects the More tab and shows its fragment
     */
    public void showDefaultTab() {
        TabLayout.Tab defaultTab = tabLayout.getTabAt(4);
        defaultTab.select();
        showTopLevelFragment(new MoreFragment());
    }

    /*
     * Selects the WiFi settings tab and shows its fragment
     */
    public void showSecondTab() {
        TabLayout.Tab secondTab = tabLayout.getTabAt(2);
        secondTab.select();
        showTopLevelFragment(new WifiSettingsFragment());
    }


    /**
     * Dialogs with these tags are only dismissed here; all others
     * are handled by the base activity.
     *
     * @param dialog
     */
    @Override
    public void onPositive(DialogFragment dialog) {

        // The null check comes first because getTag can return null and the equals calls would
        // then fail.
        if (dialog.getTag() != null &&
                (dialog.getTag().equals("IncorrectPassword") ||
                dialog.getTag().equals("GeneralRouterException") ||
                dialog.getTag().equals("NoRestart") ||
                dialog.getTag().equals("FourWifiNetworksAlreadyAdded"))) {
            dialog.dismiss();
        } else {
            super.onPositive(dialog);
        }
    }

    /*
     * This is called to enable/disable the tab selection
     */
    public void setTabSelectionEnabled(boolean b) {
        // While false, selections neither change the fragment nor update the debounce times.
        tabSelectionEnabled = b;
    }

    /*
     * This is called to start the router setup process
     */
    public void openElsaRio() {
        Intent intent = new Intent(getApplicationContext(), ElsaRioNokiaActivity.class);
        intent.putExtra("backNavigationClass", getClass().getName());
        startActivity(intent);
        finish();
    }

    /*
     * Goes back one screen. Unlike Back, the pop runs after the current work, so a screen can
     * still dismiss its own dialogs after calling this.
     */
    public void navigateBack() {
        // Unlike onBackPressed, this does not check for the last entry, so it can pop the
        // top-level screen itself.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // More than one entry means a detail screen sits over the top-level one, so only that
        // detail screen is popped.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
        }
        else if (tabLayout.getTabAt(0).isSelected()) {
            // Back on the dashboard tab leaves the activity.
            finish();
            super.onBackPressed();
        }
        else {
            // From any other tab, Back returns to the dashboard rather than closing the activity.
            TabLayout.Tab firstTab = tabLayout.getTabAt(0);
            firstTab.select();
            showTopLevelFragment(new DashboardFragment());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before setupTabs and the tab selection below, because the listener
        // reads it on the first selection.
        restoredFromState = (savedInstanceState!=null);
        setTheme(R.style.HomeTheme);
        setContentView(R.layout.activity_home);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        tabLayout = (TabLayout) findViewById(R.id.navigationTabLayout);
        setupTabs();

        // The activity was launched with an optional start screen
        int thisTab = 0;
        Intent launchIntent = this.getIntent();


        //If we are restoring from a saved instance, return to previous tab.
        if (restoredFromState) {
            // Reads the position that onSaveInstanceState stored.
            TabLayout.Tab returnTab = tabLayout.getTabAt(savedInstanceState.getInt("currentIndex"));
            returnTab.select();
        } else {
            // default start screen
            if (launchIntent != null) {
                // A missing extra gives -1, which falls back to the dashboard tab and also shows
                // the notification screen. Other screens pass a position, as
                // GatewayRestartActivity does with 4.
                thisTab = launchIntent.getIntExtra("startScreen", -1);
                if (thisTab == -1) {
                    thisTab = 0;
                    showNotification = true;
                }
                TabLayout.Tab currentTab = tabLayout.getTabAt(thisTab);

                // getTabAt returns null for a position outside the 5 tabs, as with 5, so nothing
                // is selected in that case.
                if (currentTab != null) {
                    currentTab.select();
                }

                // Start screen 5 shows the change password screen under the More tab
                if (thisTab == 5) {

                    // Position 5 is not a tab, so the More tab is selected and the change-password
                    // fragment is shown as its top-level screen.
                    TabLayout.Tab moreTab = tabLayout.getTabAt(4);
                    moreTab.select();
                    showTopLevelFragment(new ChangePasswordFragment());


                }

            } else {
                // No intent at all means no tab is selected, so the dashboard fragment is shown
                // directly.
                showTopLevelFragment(new DashboardFragment());
                showNotification = true;

            }
        }
        //Display notification activity
        if (showNotification) {
            Intent goToNotificationActivity = new Intent(this, CustomNotificationActivity.class);
            startActivity(goToNotificationActivity);
        }

        preferences.runAfterAuthentication(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's home button acts exactly like the Back key.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (preferences.isCustomerFeedbackEnabled()) {
            // This event is sent only when the activity comes back from being stopped, not on its
            // first launch.
            Apptentive.engage(this, "home_activity_launched");

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Check the current wifi status
        checkConnectionStatus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the position that onCreate reselects after a restore.
        outState.putInt("currentIndex", tabLayout.getSelectedTabPosition());
    }

    /**
     * Check the wifi connection and go to the connect to wifi screen if not connected
     */
    public void checkConnectionStatus() {
        // Check the wifi connection
        wifiChecker.loadDeviceInfo(new ResultCallback() {
            @Override
            public void run() {
                // Only a failed check acts; on success the current screen stays.
                if (!success) {
                    Intent intent = new Intent(getApplicationContext(), ConnectToWiFiActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

}
