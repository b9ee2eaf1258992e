package cz.gartelix.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class for Shared Preferences model.
 */

public abstract class PreferencesHelper {

    /**
     * Store boolean key-value pair into Shared Preferences.
     *
     * @param context Context
     * @param key key
     * @param value value to be stored
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        g.a.a_2.a("saveBool() called with: " +
                "context = [" + context + "], key = [" + key + "], value = [" + value + "]");
        // All values live in one private preferences file. Keys share one namespace across types,
        // so reading a key stored as another type throws ClassCastException.
        SharedPreferences.Editor editor =
                context.getSharedPreferences("cz.gartelix.cloud.shared.preferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply writes to disk in the background and reports no failure. Later loads in this
        // process see the new value at once.
        editor.apply();
    }


    /**
     * Read value from Shared Preferences.
     *
     * @param context Context
     * @param key key used for retrieving the value
     * @param defaultValue default value to be returned not found
     * @return boolean value from Shared Preferences
     */
    public static boolean loadBoolean(Context context, String key, boolean defaultValue) {
        g.a.a_2.a("loadBool() called with: context = [" +
                context + "], key = [" + key + "], defaultValue = [" + defaultValue + "]");
        SharedPreferences prefs =
                context.getSharedPreferences("cz.gartelix.cloud.shared.preferences", Context.MODE_PRIVATE);
        // defaultValue is returned only when the key is absent.
        return prefs.getBoolean(key, defaultValue);
    }


    /**
     * Store int key-value pair into Shared Preferences.
     *
     * @param context Context
     * @param key key
     * @param value value to be stored
     */
    public static void saveInt(Context context, String key, int value) {
        g.a.a_2.a("saveInt() called with: " +
                "context = [" + context + "], key = [" + key + "], value = [" + value + "]");
        SharedPreferences.Editor editor =
                context.getSharedPreferences("cz.gartelix.cloud.shared.preferences", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }


    /**
     * Read value from Shared Preferences.
     *
     * @param context Context
     * @param key key used for retrieving the value
     * @param defaultValue default value to be returned not found
     * @return int value from Shared Preferences
     */
    public static int loadInt(Context context, String key, int defaultValue) {
        g.a.a_2.a("loadInt() called with: context = [" +
                context + "], key = [" + key + "], defaultValue = [" + defaultValue + "]");
        SharedPreferences prefs =
                context.getSharedPreferences("cz.gartelix.cloud.shared.preferences", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }


    /**
     * Store String key-value pair into Shared Preferences.
     *
     * @param context Context
     * @param key key
     * @param value value to be stored
     */
    public static void saveString(Context context, String key, String value) {
        g.a.a_2.a("saveString() called with: " +
                "context = [" + context + "], key = [" + key + "], value = [" + value + "]");
        SharedPreferences.Editor editor =
                context.getSharedPreferences("cz.gartelix.cloud.shared.preferences", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Read value from Shared Preferences.
     *
     * @param context Context
     * @param key key used for retrieving the value
     * @param defaultValue default value to be returned not found
     * @return String value from Shared Preferences
     */
    public static String loadString(Context context, String key, String defaultValue) {
        g.a.a_2.a("loadString() called with: " +
                "context = [" + context + "], key = [" + key + "], defaultValue = [" + defaultValue + "]");
        SharedPreferences prefs =
                context.getSharedPreferences("cz.gartelix.cloud.shared.preferences", Context.MODE_PRIVATE);
        // The result is null when the key is missing and defaultValue is null.
        return prefs.getString(key, defaultValue);
    }


    /**
     * Wrapper for storage of layout preference.
     *
     * @param context Context
     * @param preference layout preference
     */
    public static void saveLayoutPreference(Context context, boolean preference) {
        g.a.a_2.a("saveLayoutPreference() called with: " +
                "context = [" + context + "], preference = [" + preference + "]");
        // The key must match the one in loadLayoutPreference.
        saveBoolean(context, "layout.preference", preference);
    }


    /**
     * Wrapper for loadin layout preference.
     *
     * @param context Context
     */
    public static boolean loadLayoutPreference(Context context) {
        g.a.a_2.a("loadLayoutPreference() called with: context = [" + context + "]");
        // Returns true until a layout preference has been saved.
        return loadBoolean(context, "layout.preference", true);
    }


    /**
     * Wrapper for saving sort preference.
     *
     * @param context Context
     * @param preference sort preference
     */
    public static void saveSortPreference(Context context, int preference) {
        g.a.a_2.a("saveSortPreference() called with: " +
                "context = [" + context + "], preference = [" + preference + "]");
        saveInt(context, "sort.preference", preference);
    }


    /**
     * Wrapper for loading sort preference.
     *
     * @param context Context
     */
    public static int loadSortPreference(Context context) {
        g.a.a_2.a("loadSortPreference() called with: context = [" + context + "]");
        // Returns 0 until a sort preference has been saved.
        return loadInt(context, "sort.preference", 0);
    }


    /**
     * Wrapper for saving folder path.
     *
     * @param context Context
     * @param path folder path
     */
    public static void saveFolderPath(Context context, String path) {
        g.a.a_2.a("saveFolderPath() called with: context = [" + context + "], path = [" + path + "]");
        saveString(context, "folder.path", path);
    }


    /**
     * Wrapper for loading folder path.
     *
     * @param context Context
     */
    public static String loadFolderPath(Context context) {
        g.a.a_2.a("loadFolderPath() called with: context = [" + context + "]");
        // Defaults to the root "/" when no folder has been saved.
        return loadString(context, "folder.path", "/");
    }


    /**
     * Wrapper for saving information about application not being first time used.
     *
     * @param context Context
     */
    public static void saveFirstStart(Context context) {
        g.a.a_2.a("saveFirstStart() called with: context = [" + context + "]");
        // Only ever stores false. Once saved, loadFirstStart returns false until the app's data is
        // cleared.
        saveBoolean(context, "first.start.preferences", false);
    }


    /**
     * Wrapper for loading information about application not being first time used.
     *
     * @param context Context
     */
    public static boolean loadFirstStart(Context context) {
        g.a.a_2.a("loadFirstStart() called with: context = [" + context + "]");
        // Returns true until saveFirstStart has been called.
        return loadBoolean(context, "first.start.preferences", true);
    }

}
