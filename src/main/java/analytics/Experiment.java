/*
 * Turns an experiment given as a string map into a fixed value and copies that value onto an
 * Analytics ConditionalUserProperty. fromMap checks that the required keys are present, parses the
 * start time and the two durations, and turns any parse failure into AnalyticsException.
 * toConditionalUserProperty then fills a new property from the stored fields and tags it with the
 * caller's origin. The constructor is private, so fromMap is the only way to create an instance.
 */
package analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One experiment as the config service describes it, stored in Analytics as a conditional user
 * property named after the experiment, whose value is the variant.
 */
public final class Experiment {
    private static final String EXPERIMENT_ID_KEY = "experimentId";
    private static final String VARIANT_ID_KEY = "variantId";
    private static final String TRIGGER_EVENT_KEY = "triggerEvent";
    private static final String START_TIME_KEY = "experimentStartTime";
    private static final String TRIGGER_TIMEOUT_KEY = "triggerTimeoutMillis";
    private static final String TIME_TO_LIVE_KEY = "timeToLiveMillis";
    /**
     * The trigger event is left out of this list, so a map without it still passes the check;
     * fromMap then stores "" for it.
     */
    private static final String[] REQUIRED_KEYS =
            {EXPERIMENT_ID_KEY, VARIANT_ID_KEY, START_TIME_KEY, TRIGGER_TIMEOUT_KEY, TIME_TO_LIVE_KEY};

    private final String name;
    private final String variant;
    private final String triggerEvent;
    private final long startTimeMillis;
    private final long triggerTimeoutMillis;
    private final long timeToLiveMillis;

    private Experiment(String name, String variant, String triggerEvent, long startTimeMillis,
            long triggerTimeoutMillis, long timeToLiveMillis) {
        this.name = name;
        this.variant = variant;
        this.triggerEvent = triggerEvent;
        this.startTimeMillis = startTimeMillis;
        this.triggerTimeoutMillis = triggerTimeoutMillis;
        this.timeToLiveMillis = timeToLiveMillis;
    }

    /**
     * Every key but the trigger event is required; the start time is UTC, as
     * yyyy-MM-dd'T'HH:mm:ss.
     */
    static Experiment fromMap(Map<String, String> map) throws AnalyticsException {
        // This checks only that each key is present, not its value. The first absent key in array
        // order is named: a map holding only experimentId and variantId fails on
        // experimentStartTime.
        for (String key : REQUIRED_KEYS) {
            if (!map.containsKey(key)) {
                throw new AnalyticsException("The experiment is missing the required key " + key + ".");
            }
        }
        // A new format is built on each call because SimpleDateFormat keeps mutable parse state.
        // Without the UTC zone, the same string would give different epoch milliseconds on devices
        // in different time zones.
        DateFormat startTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        startTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // DateFormat.parse reads from the start of the string and ignores any characters left
            // after the pattern has matched.
            Date startTime = startTimeFormat.parse(map.get(START_TIME_KEY));
            return new Experiment(
                    map.get(EXPERIMENT_ID_KEY),
                    map.get(VARIANT_ID_KEY),
                    map.containsKey(TRIGGER_EVENT_KEY) ? map.get(TRIGGER_EVENT_KEY) : "",
                    startTime.getTime(),
                    Long.parseLong(map.get(TRIGGER_TIMEOUT_KEY)),
                    Long.parseLong(map.get(TIME_TO_LIVE_KEY)));
        } catch (ParseException | NumberFormatException e) {
            // Both kinds of parse failure become one checked exception, and the original exception
            // is kept as its cause.
            throw new AnalyticsException("The experiment has a malformed value.", e);
        }
    }

    String getName() {
        return name;
    }

    /**
     * An empty trigger event means the property is active at once.
     */
    AnalyticsConnector.ConditionalUserProperty toConditionalUserProperty(String origin) {
        AnalyticsConnector.ConditionalUserProperty property = new AnalyticsConnector.ConditionalUserProperty();
        property.origin = origin;
        // The creation timestamp is the experiment's parsed start time, not the moment the
        // property is built.
        property.creationTimestamp = startTimeMillis;
        property.name = name;
        property.value = variant;
        // This turns the "" that fromMap stores for an absent trigger back into null.
        property.triggerEventName = triggerEvent.isEmpty() ? null : triggerEvent;
        property.triggerTimeout = triggerTimeoutMillis;
        property.timeToLive = timeToLiveMillis;
        return property;
    }
}
