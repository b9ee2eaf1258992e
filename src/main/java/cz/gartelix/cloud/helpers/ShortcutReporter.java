/*
 * Reports to the platform ShortcutManager that one of three app shortcuts was used, first mapping
 * the int code to its shortcut id. Nothing is reported on devices below API 25 or for codes
 * outside 0 to 2.
 */
package cz.gartelix.cloud.helpers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import g.a.a_2;

public class ShortcutReporter {
    private static final String TAG = "e";

    public static @Nullable String getShortcutName(int shortcut) {
        a_2.a("toString() called with: shortcut = [" + shortcut + "]");

        switch (shortcut) {
            case 0:
                return "drive";
            case 1:
                return "recents";
            case 2:
                return "search";
            default:
                // Codes other than 0, 1 and 2 return null, and reportShortcutUse checks for that
                // before reporting.
                return null;
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void reportShortcutUse(@NonNull Activity activity, int shortcut) {
        a_2.a("reportShortcutUse() called with: activity = [" + activity + "], shortcut = [" + shortcut + "]");

        // This runtime guard is needed because @TargetApi only silences lint, and ShortcutManager
        // does not exist before API 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            String shortcutName = getShortcutName(shortcut);
            if (shortcutName != null) {
                ShortcutManager shortcutManager;
                try {
                    Log.v(TAG,"Shortcut " + shortcutName + " use reported.");
                    shortcutManager =
                            activity.getSystemService(ShortcutManager.class);
                    shortcutManager.reportShortcutUsed(shortcutName);
                } catch (NullPointerException e) {
                    Log.e(TAG,"Shortcut " + shortcutName + " use reported failed:\n.", e);
                }
            }
        }
    }
}
