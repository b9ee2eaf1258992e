/*
 * Converts share types between the int codes used in the app, the permission strings r and rw, and
 * view or edit icons, and tests for the owner marker string. Each conversion falls back to read
 * only on unknown input.
 */
package cz.gartelix.cloud.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import cz.gartelix.cloud2.R;
import g.a.a_2;

/**
 * Share types: 0 = read only, 1 = read and write.
 */
public class ShareTypes {

    public static @NonNull Drawable getTypeIcon(@NonNull Context context, int type) {
        a_2.a("getTypeIcon() called with: context = [" + context + "], type = [" + type + "]");

        // Only 1 selects the edit icon; 0 and every other value get the view icon.
        switch (type) {
            case 0:
                return ContextCompat.getDrawable(context, R.drawable.ic_share_view);
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.ic_share_edit);
            default:
                return ContextCompat.getDrawable(context, R.drawable.ic_share_view);
        }
    }

    public static int toShareType(@NonNull String permission) {
        a_2.a("toShareType() called with: permission = [" + permission + "]");

        // Lowercasing makes the match case-insensitive, so "RW" gives 1; a null permission throws
        // NullPointerException.
        switch (permission.toLowerCase()) {
            case "r":
                return 0;
            case "rw":
                return 1;
            // Any other string, such as "owner", maps to read only.
            default:
                return 0;
        }
    }

    public static @NonNull
    String toShareString(int shareType) {
        a_2.a("toString() called with: shareType = [" + shareType + "]");

        // Inverse of toShareType for 0 and 1; any other value maps to "r".
        switch (shareType) {
            case 0:
                return "r";
            case 1:
                return "rw";
            default:
                return "r";
        }
    }

    public static boolean isOwner(@NonNull String shareType) {
        a_2.a("isOwner() called with: shareType = [" + shareType + "]");

        // Exact, case-sensitive match, unlike toShareType.
        return shareType.equals("owner");
    }
}
