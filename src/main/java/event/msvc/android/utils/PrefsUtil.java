/*
 * Wraps one private SharedPreferences file behind typed getters and setters; the file is opened on
 * the first read or write through prefs().
 */
package event.msvc.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings and session ("pref_token", "pref_user_id", ...) in one
 * SharedPreferences file. Missing strings read as "" and missing ints as 0.
 */
public class PrefsUtil {

    /** Name of the preferences file; Utils.clear empties the same file. */
    static final String PREFS_NAME = "event_prefs";

    private final Context context;
    private SharedPreferences preferences;

    /**
     * Only keeps the context. A service may build one in a field initializer, before its base
     * context is attached, so the preferences are looked up on first use.
     */
    public PrefsUtil(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        // The first call opens the file; later calls reuse the stored instance.
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public void saveString(String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
