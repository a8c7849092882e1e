/*
 * Holds a device alert's values in private fields read through getters. The class has no setters
 * and no constructor arguments, so its values can reach the fields only through direct field
 * access, such as a JSON parser's reflection. Unset fields keep the Java defaults of null, false
 * and 0.
 */
package app.analytics;

import java.util.List;

/**
 * A device alert from Remote Config, parsed from its JSON value.
 */
public class NotificationContent {
    private String key;
    private boolean enabled;
    /**
     * This list is null, not empty, when the value gave no target ids.
     */
    private List<String> targetIds;
    /**
     * This count is 0 when the value left it out.
     */
    private int maxDisplayCount;
    private String title;
    private String info;
    private String primaryLabel;
    private String secondaryLabel;
    private String url;

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getTargetIds() {
        return targetIds;
    }

    public int getMaxDisplayCount() {
        return maxDisplayCount;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getPrimaryLabel() {
        return primaryLabel;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public String getUrl() {
        return url;
    }
}
