/*
 * Key-value storage for strings, integers and booleans, used by AdminSession and implemented by
 * SharedPreferencesStore; put methods return whether the write succeeded.
 */
package app.hsi;

public interface PreferenceStore {
    Boolean getBoolean(String prior, Boolean value);

    String getString(String adminUser);

    boolean putString(String key, String value);

    boolean putInt(String key, Integer value);

    Integer getInt(String key);

    boolean putBoolean(String key, Boolean value);

    void remove(String adminUser);
}
