/*
 * Keeps boolean and string values in one private SharedPreferences store, and reads string
 * meta-data from the application's manifest. Each method takes a Context and opens the store
 * again, so no state is held between calls.
 */
package ads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The module's SharedPreferences, and the application's manifest meta-data.
 */
public class MyCache {
    private static final String PREFS = "ads_cache";

    /**
     * The store name is fixed, so every caller of this class reads and writes the same set of
     * keys.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValueByName(Context context, String name, boolean defValue) {
        return getPrefs(context).getBoolean(name, defValue);
    }

    public static void putBooleanValueByName(Context context, String name, boolean value) {
        // apply() writes to disk in the background, but a read straight after it still gets the
        // new value from the in-memory copy.
        getPrefs(context).edit().putBoolean(name, value).apply();
    }

    /**
     * "" when the value is absent.
     */
    public static String getStringValueByName(Context context, String name) {
        return getPrefs(context).getString(name, "");
    }

    public static void putStringValueByName(Context context, String name, String value) {
        getPrefs(context).edit().putString(name, value).apply();
    }

    /**
     * The application's meta-data string of that name, null when absent.
     */
    public static String getStringMetadata(Context context, String name) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (Exception e) {
            // Every failure ends here as null. This includes an application with no meta-data
            // bundle, whose null metaData would throw.
            return null;
        }
    }
}
