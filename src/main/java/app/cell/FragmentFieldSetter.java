/*
 * Assigns the fragment's package-private injected fields directly, so code in this package can
 * supply the tracker and repository without injection.
 */
package app.cell;

import app.analytics.AnalyticsTracker;
import app.data.CellMetricsRepository;

public final class FragmentFieldSetter {
  public static void setAnalytics(CellTowerInfoFragment fragment, AnalyticsTracker analytics) {
    fragment.analytics = analytics;
  }

  public static void setRepository(CellTowerInfoFragment fragment, CellMetricsRepository repository) {
    fragment.repository = repository;
  }
}
