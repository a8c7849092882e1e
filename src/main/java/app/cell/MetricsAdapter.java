/*
 * Binds title/value InfoItems into rows. A row click looks up the metric from its title and opens
 * a MetricInfoFragment dialog with the metric's full name, definition and a quality rating. Each
 * rating parses the row's displayed value and buckets it against fixed thresholds; an em dash
 * marks a missing value. The fragment swaps the list and network type from outside and then calls
 * notifyDataSetChanged. The network type picks between LTE and 5G analytics events and, for some
 * metrics, between definitions.
 */
package app.cell;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.homeisq.R;
import com.valsaro.homeisq.activity.HomeActivity;
import com.valsaro.homeisq.model.InfoItem;

import java.util.List;

import app.analytics.AnalyticsTracker;

public class MetricsAdapter extends RecyclerView.Adapter<MetricsAdapter.MetricsViewHolder> {

    private final AnalyticsTracker analytics;

    /**
     * Finds both text views inside the row container; the click handler later reads their text
     * back.
     */
    public static class MetricsViewHolder extends RecyclerView.ViewHolder {
        private final View row;
        private final TextView typeView;
        private final TextView valueView;

        public MetricsViewHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.cellTowerInfo_row);
            typeView = (TextView) row.findViewById(R.id.routerInfoItem_type);
            valueView = (TextView) row.findViewById(R.id.routerInfoItem_value);
        }
    }

    private final CellTowerInfoFragment fragment;
    /**
     * Replaced as a whole by setMetrics. getItemCount reads its size, so it must not be null.
     */
    private List<InfoItem> metrics;

    /**
     * A NetworkType label, compared only with the LTE label, so any other value is treated as 5G.
     */
    private String networkType;

    public MetricsAdapter(CellTowerInfoFragment fragment,
                          AnalyticsTracker analytics,
                          List<InfoItem> metrics,
                          String networkType) {
        this.fragment = fragment;
        this.metrics = metrics;
        this.networkType = networkType;
        this.analytics = analytics;
    }

    @Override
    public int getItemCount() {
        return metrics.size();
    }

    /**
     * Any text other than the em dash must be an integer, or parseInt throws
     * NumberFormatException. For example, 12 is excellent, 6 good, 5 poor and 16 invalid.
     */
    private String cqiRating(String value) {
        if (value.equals("—")) {
            return SignalQuality.INVALID.getLabel();
        }

        int number = Integer.parseInt(value);

        if (number > 15 || number < 0){
            return SignalQuality.INVALID.getLabel();
        } else if (number >= 10) {
            return SignalQuality.EXCELLENT.getLabel();
        } else if (number > 5) {
            return SignalQuality.GOOD.getLabel();
        } else {
            return SignalQuality.POOR.getLabel();
        }
    }

    /**
     * Decimal text is parsed. For example, -80 is excellent, -85 good because it is above -90, -90
     * poor, and 5 or -151 invalid.
     */
    private String rsrpRating(String value) {
        if (value.equals("—")) {
            return SignalQuality.INVALID.getLabel();
        }

        double number = Double.parseDouble(value);
        if (number > 0 || number < -150) {
            return SignalQuality.INVALID.getLabel();
        } else if (number >= -80) {
            return SignalQuality.EXCELLENT.getLabel();
        } else if (number > -90) {
            return SignalQuality.GOOD.getLabel();
        } else {
            return SignalQuality.POOR.getLabel();
        }
    }

    /**
     * For example, -10 is excellent, -12 good, -15 poor because the good band excludes -15, and
     * -26 or 0.5 invalid.
     */
    private String rsrqRating(String value) {
        if (value.equals("—")) {
            return SignalQuality.INVALID.getLabel();
        }

        double number = Double.parseDouble(value);

        if (number > 0 || number < -25.0) {
            return SignalQuality.INVALID.getLabel();
        } else if (number >= -10.0) {
            return SignalQuality.EXCELLENT.getLabel();
        } else if (number > -15.0) {
            return SignalQuality.GOOD.getLabel();
        } else {
            return SignalQuality.POOR.getLabel();
        }
    }

    /**
     * For example, -75 is excellent, -80 good, -90 poor and -101 invalid.
     */
    private String rssiRating(String value) {
        if (value.equals("—")) {
            return SignalQuality.INVALID.getLabel();
        }
        double number =  Double.parseDouble(value);

        if (number > 0 || number < -100.0) {
            return SignalQuality.INVALID.getLabel();
        } else if (number >= -75.0) {
            return SignalQuality.EXCELLENT.getLabel();
        } else if (number > -90.0) {
            return SignalQuality.GOOD.getLabel();
        } else {
            return SignalQuality.POOR.getLabel();
        }
    }

    /**
     * Unlike the other ratings, valid values here are non-negative. For example, 20 is excellent,
     * 15 good, 13 poor, and 81 or -1 invalid.
     */
    private String sinrRating(String value) {
        if (value.equals("—")) {
            return SignalQuality.INVALID.getLabel();
        }

        double number = Double.parseDouble(value);

        if (number > 80 || number < 0) {
            return SignalQuality.INVALID.getLabel();
        } else if (number >= 20) {
            return SignalQuality.EXCELLENT.getLabel();
        } else if (number > 13) {
            return SignalQuality.GOOD.getLabel();
        } else {
            return SignalQuality.POOR.getLabel();
        }
    }

    /**
     * A fresh listener is set on each bind, so a recycled row reports the holder for the item it
     * now shows.
     */
    @Override
    public void onBindViewHolder(final MetricsViewHolder holder, int position) {
        holder.typeView.setText(metrics.get(position).getTitle());
        holder.valueView.setText(metrics.get(position).getValue());
        holder.row.setOnClickListener(
            (view) -> {
                MetricsAdapter.this.onRowClicked(holder, view);
            });
    }

    @Override
    public MetricsAdapter.MetricsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_tower_metrics_row, parent, false);
        // The row is inflated without attaching it, because RecyclerView adds it to the parent
        // itself.
        return new MetricsViewHolder(rowView);
    }


    /**
     * The rating uses the text currently shown in the row, not the InfoItem behind it.
     */
    private void onRowClicked(final MetricsViewHolder holder, View view) {
        showMetricInfo(holder.typeView.getText().toString(), holder.valueView.getText().toString());
    }

    /**
     * Uses the fragment's child fragment manager, so the dialog belongs to that fragment. rating
     * is empty for metrics that have no scale.
     */
    private void showInfoSheet(CellTowerInfoFragment fragment, String title, String body, String def, String rating) {
        FragmentManager fm = fragment.getChildFragmentManager();
        MetricInfoFragment dialogFragment =
                MetricInfoFragment
                        .newInstance(
                                fragment,
                                title,
                                body,
                                def,
                                rating);
        dialogFragment.show(fm, "CellularMetricsMoreInfoBottomSheetDialogFragment");
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast requires the host to be a
     * HomeActivity. Titles that CellMetric cannot map return without doing anything.
     */
    public void showMetricInfo(String title, String value) {
        Activity activity  = (HomeActivity) fragment.requireActivity();
        CellMetric type = CellMetric.fromLabel(title);

        if (type == null) {
            return;
        }

        // CGI and CQI use the same event and texts on both networks. RSRQ changes only its event,
        // while RSRP, SINR and BAND also switch to 5G definitions.
        switch (type) {
            case CGI:
                analytics.logEventById(R.string.lteCgiClickedEvent, null);
                showInfoSheet(fragment, title, activity.getString(R.string.cgi_fullform), activity.getString(R.string.cgi_definition), "");
                break;
            case RSSI:
                analytics.logEventById(R.string.lteRssiClickedEvent, null);
                showInfoSheet(fragment, title, activity.getString(R.string.rssi_full_form), activity.getString(R.string.rssi_definition), rssiRating(value));
                break;
            case RSRQ:
                if (networkType.equals(NetworkType.LTE.getLabel())) {
                    analytics.logEventById(R.string.lteRsrqClickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.rsrq_full_form), activity.getString(R.string.rsrq_definition), rsrqRating(value));
                } else {
                    analytics.logEventById(R.string.fivegRsrqClickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.rsrq_full_form), activity.getString(R.string.rsrq_definition), rsrqRating(value));
                }
                break;
            case RSRP:
                if (networkType.equals(NetworkType.LTE.getLabel())) {
                    analytics.logEventById(R.string.lteRsrpClickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.rsrp_full_form), activity.getString(R.string.rsrp_definition), rsrpRating(value));
                } else {
                    analytics.logEventById(R.string.fivegRsrpCLickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.rsrp_full_form), activity.getString(R.string.fiveg_rsrp_definition), rsrpRating(value));
                }
                break;
            case SINR:
                if (networkType.equals(NetworkType.LTE.getLabel())) {
                    analytics.logEventById(R.string.lteSinrCLickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.sinr_full_form), activity.getString(R.string.sinr_definition), sinrRating(value));
                } else {
                    analytics.logEventById(R.string.fivegSinrClickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.sinr_full_form), activity.getString(R.string.fiveg_sinr_definition), sinrRating(value));
                }
                break;
            case BAND:
                if (networkType.equals(NetworkType.LTE.getLabel())) {
                    analytics.logEventById(R.string.lteBandClickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.band_full_form), activity.getString(R.string.band_definition), "");
                } else {
                    analytics.logEventById(R.string.fivegBandClickedEvent, null);
                    showInfoSheet(fragment, title, activity.getString(R.string.band_full_form), activity.getString(R.string.fiveg_band_definition), "");
                }
                break;
            case CQI:
                analytics.logEventById(R.string.lteCqiClickedEvent, null);
                showInfoSheet(fragment, title, activity.getString(R.string.cqi_fullform), activity.getString(R.string.cqi_definition), cqiRating(value));
                break;
        }

    }

    /**
     * Neither setter notifies the RecyclerView; the fragment calls notifyDataSetChanged
     * afterwards.
     */
    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setMetrics(List<InfoItem> metrics) {
        this.metrics = metrics;
    }

    /**
     * Ids equal positions, so with stable ids on, an item's id changes whenever its position does.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
