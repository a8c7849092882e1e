/*
 * Implements PreferenceStore on one private SharedPreferences file opened in the constructor, with
 * a single Editor reused for every write. Puts commit synchronously, while remove applies
 * asynchronously.
 */
package app.hsi;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesStore implements PreferenceStore {

  Context context;

  private final String prefsName = "com.valsaro.homeisq.routerConfig";

  SharedPreferences prefs;

  SharedPreferences.Editor editor;

  public SharedPreferencesStore(Context context) {
    this.context = context;
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    editor = prefs.edit();
  }

  @Override
  public Boolean getBoolean(String key, Boolean defaultVal) {
    return prefs.getBoolean(key, defaultVal);
  }

  @Override
  public String getString(String key) {
    // Absent keys give null.
    return prefs.getString(key, null);
  }

  @Override
  public boolean putString(String key, String value) {
    try {
      editor.putString(key, value);
      // commit's own boolean result is ignored, so true means only that no exception was thrown.
      editor.commit();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean putInt(String key, Integer value) {
    try {
      // A null value fails unboxing here; the exception is caught and false is returned.
      editor.putInt(key, value);
      editor.commit();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public Integer getInt(String key) {
    // Integer.MIN_VALUE marks an absent key, so a stored MIN_VALUE also reads back as null.
    Integer value = prefs.getInt(key, Integer.MIN_VALUE);;

    if (value == Integer.MIN_VALUE) {
      value = null;
    }
    return value;
  }

  @Override
  public boolean putBoolean(String key, Boolean value) {
    try {
      editor.putBoolean(key, value);
      editor.commit();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void remove(String key) {
    editor.remove(key);
    // apply writes in the background, unlike the commit used by the put methods.
    editor.apply();
  }
}
