/*
 * Shows the latest metrics for the selected network in a RecyclerView and keeps them current from
 * two sources. A periodic Timer asks the repository to refresh and then redraws. Pull-to-refresh
 * cancels that timer, refreshes once after a delay and then restarts it. updateTask is handed to
 * the repository and, when run, shows an error dialog or redraws and sets the network selector's
 * visibility. Both timer fields are swapped under the fragment's monitor, and the tasks compare
 * them with their own Timer so that work from a cancelled timer stops. onCreateView builds the
 * binding and adapter before onActivityCreated wires the views, and onResume starts updates.
 */
package app.cell;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valsaro.homeisq.R;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import app.analytics.AnalyticsTracker;
import app.data.CellMetricsRepository;
import app.data.MetricsUpdateTask;
import app.databinding.FragmentCellTowerInfoBinding;
import app.ui.ActionBarFragment;
import app.ui2.CustomDialogFragment;

/**
 * Shows cell metrics for the LTE or 5G tab. It refreshes on a timer while resumed and on
 * pull-to-refresh, and stops both in onPause.
 */
public class CellTowerInfoFragment extends ActionBarFragment {

    /**
     * FragmentFieldSetter in this package can also assign these injected fields directly.
     */
    @Inject
    AnalyticsTracker analytics;

    @Inject
    CellMetricsRepository repository;
    private FragmentCellTowerInfoBinding binding;
    /**
     * Delay before the first periodic tick. The refresh itself runs refreshDelayMs after each
     * tick, so the first repository refresh comes 8000 + 2000 = 10000 ms after
     * startPeriodicRefresh.
     */
    private long initialDelayMs = 8000;
    /**
     * Fixed-rate period between ticks. Each tick's refresh lands 2 s after it, so refreshes fall
     * at about 10 s, 20 s, 30 s and so on from the start.
     */
    private long periodMs = 10000;
    /**
     * Gap between scheduling and running repository.refresh, used both by the periodic ticks and
     * by pull-to-refresh.
     */
    private long refreshDelayMs = 2000;
    /**
     * Holds a NetworkType label rather than the enum, because the repository and adapter take
     * labels. It starts on LTE to match the tab selected in onActivityCreated.
     */
    private String selectedNetwork = NetworkType.LTE.getLabel();

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Both timers are replaced and cleared under the fragment's monitor. A task that finds the
     * field no longer holds its own Timer knows it was cancelled.
     */
    private Timer periodicTimer;
    private Timer delayTimer;

    private TextView lteTab;
    private TextView fiveGTab;

    private View lteIndicator;
    private View fiveGIndicator;

    private MetricsAdapter metricsAdapter;


    /**
     * Needs getView, so it runs only from onActivityCreated once the view exists. The spinner
     * starts on and is turned off by updateTask or by the delayed pull task.
     */
    private void setupPullToRefresh() {
        swipeRefresh = getView().findViewById(R.id.cell_tower_pull_to_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipeRefresh.setProgressViewOffset(true, 0, 250);
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Stops the periodic schedule so it cannot refresh alongside this pull.
                        // The list is redrawn at once from cached metrics.
                        cancelTimers();
                        updateMetrics();
                        final Timer timer = new Timer();
                        // Stored so that cancelTimers can cancel this pull and the identity check
                        // at the end can tell whether it was.
                        delayTimer = timer;
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer thread; updateMetrics posts its work to the UI
                                // thread itself.
                                repository.refresh();
                                updateMetrics();

                                // The spinner is touched only while the fragment is visible, and
                                // setRefreshing is posted to the UI thread.
                                if (CellTowerInfoFragment.this.isVisible()) {
                                    CellTowerInfoFragment.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                }
                                // Restarts the periodic schedule, counting its 8 s delay from the
                                // end of the pull, unless the timers were cancelled meanwhile.
                                synchronized (CellTowerInfoFragment.this) {
                                    if (delayTimer == timer) {
                                        startPeriodicRefresh();
                                    }
                                }
                            }
                        }, refreshDelayMs);
                    }
                });
    }

    /**
     * Synchronized with the tasks' identity checks, so clearing a field makes pending work from
     * that timer skip rescheduling or restarting. It does nothing when neither timer is set.
     */
    private synchronized void cancelTimers() {
        if (periodicTimer != null) {
            periodicTimer.cancel();
            periodicTimer = null;
        }
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    /**
     * Registered with the repository in onActivityCreated. On an error while visible, it registers
     * for the dialog's "ButtonPressed" result before showing the error, so that pressing OK stops
     * the spinner and shows the selector again.
     */
    MetricsUpdateTask updateTask =
            new MetricsUpdateTask() {
                private void onButtonPressed(String key, Bundle bundle) {
                    analytics.logApiFailOkClicked();
                    swipeRefresh.setRefreshing(false);
                    binding.tabs.networkSelector.setVisibility(View.VISIBLE);
                }
                @Override
                public void run() {
                    if (error != null) {
                        if (isVisible()) {
                            MetricsUpdateTask task = this;
                            getParentFragmentManager()
                                    .setFragmentResultListener(
                                            "ButtonPressed", CellTowerInfoFragment.this, (key, bundle) -> onButtonPressed(key, bundle));
                            CustomDialogFragment.newInstance(true).showError(error, getContext());
                        }
                    } else {
                        // On each successful update, the selector's visibility follows the
                        // repository's current answer.
                        if (!repository.shouldShowNetworkSelector()) {
                            binding.tabs.networkSelector.setVisibility(View.GONE);
                        } else {
                            binding.tabs.networkSelector.setVisibility(View.VISIBLE);
                        }
                        updateMetrics();
                        swipeRefresh.setRefreshing(false);
                    }
                }
            };

    /**
     * Each tab stores its label first, because selectTab and reloadForSelectedNetwork both read
     * selectedNetwork.
     */
    private void setupTabListeners() {
        fiveGTab.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectedNetwork = NetworkType.FIVE_G.getLabel();
                        selectTab(fiveGTab, fiveGIndicator, lteTab, lteIndicator);
                        reloadForSelectedNetwork();
                    }
                });

        lteTab.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        selectedNetwork = NetworkType.LTE.getLabel();
                        selectTab(lteTab, lteIndicator, fiveGTab, fiveGIndicator);
                        reloadForSelectedNetwork();
                    }
                });
    }

    private void setupMetricsList() {
        binding.metricsList.setAdapter(metricsAdapter);
    }

    /**
     * Replaces any existing timers with a new one and is synchronized together with the tick
     * tasks. It is called from onResume, from tab changes and at the end of a pull, always
     * restarting the initial delay.
     */
    private synchronized void startPeriodicRefresh() {
        cancelTimers();
        final Timer timer = new Timer();
        periodicTimer = timer;
        // Each tick schedules a one-off refresh 2 s later on the same timer, so cancelling it
        // also drops a pending refresh.
        periodicTimer.scheduleAtFixedRate(
            new TimerTask() {
                @Override
                public void run() {
                    synchronized (CellTowerInfoFragment.this) {
                        // A tick from a timer that has since been replaced or cancelled stops here
                        // without scheduling a refresh.
                        if (periodicTimer != timer) {
                            return;
                        }
                        timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    repository.refresh();
                                    updateMetrics();
                                }
                            },
                            refreshDelayMs);
                    }
                }
            },
            initialDelayMs,
            periodMs);
    }

    /**
     * Redraws first, using the network the caller has just stored. The selected state is set in
     * any case, but the colors need a context and are applied only while attached to an activity.
     */
    private void selectTab(TextView selectedTab,
                           View selectedIndicator,
                           TextView unselectedTab,
                           View unselectedIndicator) {
        updateMetrics();
        selectedTab.setSelected(true);
        unselectedTab.setSelected(false);

        if (getActivity() != null) {
            selectedTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
            selectedIndicator.setBackgroundColor(
                    ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            unselectedTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey59));
            unselectedIndicator.setBackgroundColor(
                    ContextCompat.getColor(getActivity(), R.color.midGreyCC));
        }
    }

    /**
     * Can be called from any thread. It posts to the UI thread and reads the repository there, so
     * it shows whatever metrics are newest when the post runs. It does nothing when detached.
     */
    private void updateMetrics() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    metricsAdapter.setMetrics(repository.getLatestMetrics(selectedNetwork)
                            .getMetricsList());
                    metricsAdapter.setNetworkType(selectedNetwork);
                    // The whole list object is replaced, so the adapter is told that everything
                    // changed.
                    metricsAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Order matters: the old network's updates and timers stop before updates start for
     * selectedNetwork, and then the periodic schedule restarts from its initial delay.
     */
    private void reloadForSelectedNetwork() {
        updateMetrics();
        repository.stopUpdates();
        cancelTimers();
        repository.startUpdates(selectedNetwork);
        startPeriodicRefresh();
    }

    /**
     * Relies on onCreateView having built binding and metricsAdapter. Nothing is wired when the
     * fragment has no view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getView() != null) {
            setupPullToRefresh();
            // Registered here, before onResume calls startUpdates.
            repository.setUpdateTask(updateTask);
            lteTab = binding.tabs.lteTab;
            lteIndicator = binding.tabs.lteIndicator;
            fiveGTab = binding.tabs.fiveGTab;
            fiveGIndicator = binding.tabs.fiveGIndicator;
            bindViews(getView().findViewById(R.id.cell_tower_action_bar));


            lteTab.setSelected(true);
            lteTab.setTextColor(Color.parseColor("#000000"));
            if (getActivity() != null) {
                lteIndicator.setBackgroundColor(
                        ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            }
            setupTabListeners();
            // RecyclerView allows stable ids to change only before the adapter is attached, and
            // setupMetricsList attaches it next.
            metricsAdapter.setHasStableIds(true);
            binding.metricsList.setLayoutManager(new LinearLayoutManager(getActivity()));
            setupMetricsList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCellTowerInfoBinding.inflate(inflater, container, false);
        metricsAdapter =
                new MetricsAdapter(
                        this,
                        analytics,
                        repository.getLatestMetrics(selectedNetwork).getMetricsList(),
                        selectedNetwork);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates and timers stop here and are restarted in onResume.
        repository.stopUpdates();
        cancelTimers();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title and back button are set up only when the action bar views have been bound.
        if (rootView != null) {
            titleText.setText(R.string.cell_tower_info_app_bar_title);
            setupBackButton();
        }
    }

    /**
     * After resuming, the first periodic refresh comes initialDelayMs plus refreshDelayMs later.
     */
    @Override
    public void onResume() {
        super.onResume();
        repository.startUpdates(selectedNetwork);
        startPeriodicRefresh();
    }
}
