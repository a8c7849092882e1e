/*
 * Mirrors a list of experiments, given as string maps, into Firebase Analytics conditional user
 * properties under one origin. replaceExperiments checks the connector, parses every map, and then
 * syncExperiments compares names with the properties that are currently active. Names that are no
 * longer listed are cleared, new names are set, and names in both lists are left alone.
 * setExperiments writes the new ones and evicts the oldest active entry whenever the count reaches
 * the connector's limit, which getMaxEntries fetches once and caches.
 */
package analytics;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Provider;

public class AnalyticsExperiments {
    private final String origin;
    private final Provider<AnalyticsConnector> analytics;
    /**
     * Null until getMaxEntries first asks the connector; the limit is then reused for the life of
     * this instance.
     */
    private Integer maxEntries;

    public AnalyticsExperiments(Context context,
            Provider<AnalyticsConnector> analytics,
            String origin) {
        this.analytics = analytics;
        this.origin = origin;
        this.maxEntries = null;
    }

    private void setExperiment(AnalyticsConnector.ConditionalUserProperty property) {
        analytics.get().setConditionalUserProperty(property);
    }

    private void setExperiments(List<Experiment> experiments) {
        // Seeded with the connector's current list in the order it returns, so the head of the
        // deque is treated as the oldest entry.
        Deque<AnalyticsConnector.ConditionalUserProperty> activeExperiments = new ArrayDeque<>(getActiveExperiments());

        int maxUserProperties = getMaxEntries();
        for (Experiment experiment : experiments) {
            // Evicts before each set so the tracked count stays under the limit; e.g. with a limit
            // of 3 and active [a, b, c], adding d clears a and leaves [b, c, d].
            while (activeExperiments.size() >= maxUserProperties) {
                clearExperiment(activeExperiments.pollFirst().name);
            }

            AnalyticsConnector.ConditionalUserProperty property = experiment.toConditionalUserProperty(origin);
            setExperiment(property);
            // New entries join the tail, so they are evicted only after every older entry has
            // gone.
            activeExperiments.offer(property);
        }
    }

    private static List<Experiment> parseExperiments(List<Map<String, String>> experimentsMaps) throws AnalyticsException {
        List<Experiment> experiments = new ArrayList<>();

        for (Map<String, String> experimentMap : experimentsMaps) {
            experiments.add(Experiment.fromMap(experimentMap));
        }

        return experiments;
    }

    private List<AnalyticsConnector.ConditionalUserProperty> getActiveExperiments() {
        return analytics.get().getConditionalUserProperties(origin, "");
    }

    /**
     * Keeps the input order and drops any experiment whose name is in skipNames, so names that are
     * already active are not set again.
     */
    private ArrayList<Experiment> excludeExperimentsByName(List<Experiment> originalExperiments, Set<String> skipNames) {
        ArrayList<Experiment> experiments = new ArrayList<>();

        for (Experiment experiment : originalExperiments) {
            if (!skipNames.contains(experiment.getName())) {
                experiments.add(experiment);
            }
        }

        return experiments;
    }

    private ArrayList<AnalyticsConnector.ConditionalUserProperty> excludeCachedExperiments(List<AnalyticsConnector.ConditionalUserProperty> cachedExperiments, Set<String> skipNames) {
        ArrayList<AnalyticsConnector.ConditionalUserProperty> properties = new ArrayList<>();

        for (AnalyticsConnector.ConditionalUserProperty cachedExperiment : cachedExperiments) {
            if (!skipNames.contains(cachedExperiment.name)) {
                properties.add(cachedExperiment);
            }
        }

        return properties;
    }

    private int getMaxEntries() {
        if (maxEntries == null) {
            maxEntries = analytics.get().getMaxUserProperties(origin);
        }
        return maxEntries;
    }

    private void clearExperiment(String propertyName) {
        analytics.get().clearConditionalUserProperty(propertyName, null, null);
    }

    private void clearExperimentList(Collection<AnalyticsConnector.ConditionalUserProperty> cachedExperiments) {
        for (AnalyticsConnector.ConditionalUserProperty cachedExperiment : cachedExperiments) {
            clearExperiment(cachedExperiment.name);
        }
    }

    private void syncExperiments(List<Experiment> experiments) throws AnalyticsException {
        // An empty list clears every property the connector reports as active for the origin.
        if (experiments.isEmpty()) {
            clearExperiments();
            return;
        }

        Set<String> skipNames = new HashSet<>();
        for (Experiment experiment : experiments) {
            skipNames.add(experiment.getName());
        }

        List<AnalyticsConnector.ConditionalUserProperty> cachedExperiments = getActiveExperiments();

        Set<String> cachedExperimentNames = new HashSet<>();
        for (AnalyticsConnector.ConditionalUserProperty experiment : cachedExperiments) {
            cachedExperimentNames.add(experiment.name);
        }

        // E.g. with active {A, B} and new [B, C], A is cleared and C is set, while B is not
        // rewritten even if its other fields changed.
        clearExperimentList(excludeCachedExperiments(cachedExperiments, skipNames));
        setExperiments(excludeExperimentsByName(experiments, cachedExperimentNames));
    }

    private void checkAvailable() throws AnalyticsException {
        // Both public methods call this first, so a missing connector surfaces as
        // AnalyticsException before any argument check.
        if (analytics.get() == null) {
            throw new AnalyticsException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }

    public void clearExperiments() throws AnalyticsException {
        checkAvailable();
        clearExperimentList(getActiveExperiments());
    }

    public void replaceExperiments(List<Map<String, String>> replacementExperiments) throws AnalyticsException {
        checkAvailable();
        if (replacementExperiments == null) {
            throw new IllegalArgumentException("The replacementExperiments list is null.");
        }
        // The whole list is parsed before anything is written, so a map that fails to parse ends
        // the call with no property changed.
        syncExperiments(parseExperiments(replacementExperiments));
    }
}
