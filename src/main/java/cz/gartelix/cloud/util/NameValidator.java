/*
 * Validates a new file or folder name typed by the user, running checks in a fixed order and
 * stopping at the first failure, whose message becomes the error of the given TextInputLayout. A
 * passing name clears that error. The layout may be null, and then only the boolean result is
 * produced. The file check has one rule the folder check lacks: the name may not start with a dot.
 */
package cz.gartelix.cloud.util;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

import cz.gartelix.cloud2.R;

import debug.log.Logger2;

public abstract class NameValidator {
    public static boolean isValidFileName(Context context, String newName, TextInputLayout til) {
        Logger2.log("validateFileName() called with: context = [" + context + "], s = [" + newName + "], til = [" + til + "]");
        // Empty or null is tested before the regex, which would also reject it, so the user gets
        // the empty-name message instead of the restricted-symbols one.
        if (TextUtils.isEmpty(newName)) {
            if (til != null) {
                til.setError(context.getString(R.string.empty_name));
            }
            return false;
        }

        // Requires one or more characters, none of them a backslash, slash, ?, %, *, :, |, double
        // quote, < or >.
        if (!newName.matches("^[^\\\\/?%*:|\"<>]+$")) {
            if (til != null) {
                til.setError(context.getString(R.string.restricted_symbols));
            }
            return false;
        }
        // Rejects a leading dot, as in ".hidden"; dots elsewhere, as in "a.txt", pass.
        if (newName.indexOf(".") == 0) {
            if (til != null) {
                til.setError(context.getString(R.string.name_could_not_start_with_dot));
            }
            return false;
        }
        // Whitespace-only names such as "   " pass the regex, so they are caught here.
        if (newName.trim().isEmpty()) {
            if (til != null) {
                til.setError(context.getString(R.string.only_white_symbols));
            }
            return false;
        }

        // Clears any error left on the layout by an earlier failed check.
        if (til != null) {
            til.setError(null);
        }
        return true;
    }

    public static boolean isValidFolderName(Context context, String newName, TextInputLayout til) {
        Logger2.log("validateFolderName() called with: context = [" + context + "], s = [" + newName + "], til = [" + til + "]");
        if (TextUtils.isEmpty(newName)) {
            if (til != null) {
                til.setError(context.getString(R.string.empty_name));
            }
            return false;
        }

        if (!newName.matches("^[^\\\\/?%*:|\"<>]+$")) {
            if (til != null) {
                til.setError(context.getString(R.string.restricted_symbols));
            }
            return false;
        }
        // Folders skip the leading-dot rule, so ".config" is accepted here.
        if (newName.trim().isEmpty()) {
            if (til != null) {
                til.setError(context.getString(R.string.only_white_symbols));
            }
            return false;
        }

        if (til != null) {
            til.setError(null);
        }
        return true;
    }
}
