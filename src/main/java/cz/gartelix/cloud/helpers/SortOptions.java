/*
 * Translates sort codes into either a localized display label or a fixed REST parameter string.
 */
package cz.gartelix.cloud.helpers;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.gartelix.cloud2.R;
import g.a.a_2;

public class SortOptions {

    public static @NonNull String getPrintString(@NonNull Context context, int type) {
        a_2.a("toPrintString() called with: context = [" + context + "], type = [" + type + "]");

        // Only codes 0 to 2 have their own labels; any other code shows the name label.
        switch (type) {
            case 0:
                return context.getString(R.string.name);
            case 1:
                return context.getString(R.string.modified);
            case 2:
                return context.getString(R.string.type);
            default:
                return context.getString(R.string.name);
        }
    }


    public static @NonNull String getRestString(@NonNull Context context, int type) {
        a_2.a("toRestString() called with: context = [" + context + "], type = [" + type + "]");

        // Codes 0 to 2 are sort fields and 3 and 4 are directions, all fixed English words;
        // context is used only by the default.
        switch (type) {
            case 0:
                return "Name";
            case 1:
                return "DateModified";
            case 2:
                return "Type";
            case 3:
                return "Ascending";
            case 4:
                return "Descending";
            // The fallback is the localized name string, which can differ from the fixed "Name" of
            // code 0.
            default:
                return context.getString(R.string.name);
        }
    }
}
