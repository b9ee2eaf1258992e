/*
 * Maps integer filter codes to names: fixed English names for REST requests, and localized labels
 * from string resources for display. Codes 0 to 7 mean the same in both methods.
 */
package cz.gartelix.cloud.helpers;

import android.content.Context;
import android.support.annotation.NonNull;

import cz.gartelix.cloud2.R;
import g.a.a_2;

public class FileFilters {
    /**
     * The index is the filter code, valid from 0 to 9, and getRestString reads it directly.
     */
    public static final String[] FILTER_NAMES = {"PDF", "Text", "Table", "Image", "Video", "Audio", "Presentation", "Folder", "All", "Unknown"};

    public static @NonNull
    String getRestString(int filter) {
        a_2.a("getRestString() called with: filter = [" + filter + "]");

        // There is no bounds check, so a filter below 0 or above 9 throws
        // ArrayIndexOutOfBoundsException.
        return FILTER_NAMES[filter];
    }

    public static @NonNull
    String getFilterString(@NonNull Context context, int filter) {
        a_2.a("getFilterString() called with: context = [" + context + "], filter = [" + filter + "]");

        switch (filter) {
            case 0:
                return context.getString(R.string.pdf);
            case 1:
                return context.getString(R.string.text_documents);
            case 2:
                return context.getString(R.string.tables);
            case 3:
                return context.getString(R.string.images);
            case 4:
                return context.getString(R.string.videos);
            case 5:
                return context.getString(R.string.sounds);
            case 6:
                return context.getString(R.string.presentations);
            case 7:
                return context.getString(R.string.folders);
            // Code 8, which is All in FILTER_NAMES, lands here, as do 9 and any other int, giving
            // the unknown label.
            default:
                return context.getString(R.string.unknown);
        }
    }
}
