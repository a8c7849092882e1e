package app.data;

import android.os.Handler;
import android.os.Looper;

import app.gateway.ScanTask;
import app.hsi.RouterGateway;

import com.valsaro.homeisq.model.CellMetrics;
import com.valsaro.homeisq.model.InfoItem;
import com.valsaro.homeisq.model.SignalMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the latest cell readings of the gateway for each network label ("LTE", "5G"). An update
 * started by startUpdates reports to the update task on the main thread; refresh only renews the
 * readings.
 */
public class CellMetricsRepository {
    /**
     * Shown for a reading the gateway did not give.
     */
    private static final String NO_VALUE = "—";

    private final RouterGateway gateway;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CellMetrics> latestMetrics = new HashMap<>();

    private MetricsUpdateTask updateTask;
    private boolean updating = false;

    public CellMetricsRepository(RouterGateway gateway) {
        this.gateway = gateway;
    }

    public void setUpdateTask(MetricsUpdateTask updateTask) {
        this.updateTask = updateTask;
    }

    /**
     * Fetches the readings now and runs the update task when they arrive, unless stopUpdates is
     * called first.
     */
    public void startUpdates(String network) {
        updating = true;
        fetch(true);
    }

    /**
     * Results that arrive after this call no longer reach the update task.
     */
    public void stopUpdates() {
        updating = false;
    }

    /**
     * Fetches the readings again; the update task is not run.
     */
    public void refresh() {
        fetch(false);
    }

    /**
     * True when the gateway reports both LTE and 5G readings.
     */
    public boolean shouldShowNetworkSelector() {
        return gateway.shouldShowTabs();
    }

    /**
     * The latest readings for the network, or dashes when none have arrived yet.
     */
    public synchronized CellMetrics getLatestMetrics(String network) {
        CellMetrics metrics = latestMetrics.get(network);
        return metrics != null ? metrics : toCellMetrics(null);
    }

    private void fetch(final boolean report) {
        gateway.scanDevices(new ScanTask() {
            @Override
            public void run() {
                Exception failure = (error != null) ? error : this.failure;
                if (failure == null && bands != null) {
                    storeBands(bands);
                }
                if (report) {
                    final MetricsUpdateTask task = updateTask;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (updating && task != null) {
                                task.setError(failure);
                                task.run();
                            }
                        }
                    });
                }
            }
        });
    }

    private synchronized void storeBands(Map<String, SignalMetrics> bands) {
        for (Map.Entry<String, SignalMetrics> band : bands.entrySet()) {
            latestMetrics.put(band.getKey(), toCellMetrics(band.getValue()));
        }
    }

    /**
     * Builds the rows in display order; the titles of the first seven match CellMetric labels.
     */
    private static CellMetrics toCellMetrics(SignalMetrics signal) {
        InfoItem rsrp = item("RSRP", signal == null ? null : signal.getRsrp());
        InfoItem rsrq = item("RSRQ", signal == null ? null : signal.getRsrq());
        InfoItem sinr = item("SINR", signal == null ? null : signal.getSinr());
        InfoItem rssi = item("RSSI", signal == null ? null : signal.getRssi());
        InfoItem cqi = item("CQI", signal == null ? null : signal.getCqi());
        InfoItem band = item("BAND", signal == null ? null : signal.getPband());
        InfoItem cgi = item("CGI", signal == null ? null : signal.getCgi());
        InfoItem pbw = item("Bandwidth", signal == null ? null : signal.getPbw());
        InfoItem cid = item("Cell ID", signal == null ? null : signal.getCid());
        InfoItem tac = item("TAC", signal == null ? null : signal.getTac());

        List<InfoItem> list = new ArrayList<>();
        list.add(rsrp);
        list.add(rsrq);
        list.add(sinr);
        list.add(rssi);
        list.add(cqi);
        list.add(band);
        list.add(cgi);
        list.add(pbw);
        list.add(cid);
        list.add(tac);

        CellMetrics metrics = new CellMetrics(list);
        metrics.setRsrp(rsrp);
        metrics.setRsrq(rsrq);
        metrics.setSinr(sinr);
        metrics.setRssi(rssi);
        metrics.setCqi(cqi);
        metrics.setPband(band);
        metrics.setCgi(cgi);
        metrics.setPbw(pbw);
        metrics.setCid(cid);
        metrics.setTac(tac);
        metrics.setValidServingIndex(signal != null);
        return metrics;
    }

    private static InfoItem item(String title, String value) {
        return new InfoItem(title, (value == null || value.trim().isEmpty()) ? NO_VALUE : value.trim());
    }
}
