/*
 * Turns a numeric server response code into a localized user message, reading string resources
 * through the application instance from App.getInstance().
 */
package cz.gartelix.cloud.rest.errors;

import android.content.Context;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud2.R;
import debug.log.Logger2;

public class ResponseMessages {

    /**
     * Looks the text up on each call, so the string follows the current resource configuration;
     * for example 102 returns the fileAlreadyExists string.
     */
    public static String messageForCode(int responseCode) {
        Logger2.log("toString() called with: responseCode = [" + responseCode + "]");
        // Uses the application context rather than an activity, so callers need not pass one in.
        Context context = App.getInstance();
        switch (responseCode) {
            case 0:
                return context.getString(R.string.ok);
            case 10:
                return context.getString(R.string.unauthorizedAccess);
            case 20:
                return context.getString(R.string.accessDenied);
            case 100:
                return context.getString(R.string.pathDoesntExist);
            case 101:
                return context.getString(R.string.folderAlreadyExists);
            case 102:
                return context.getString(R.string.fileAlreadyExists);
            case 105:
                return context.getString(R.string.pathHasZeroLength);
            case 115:
                return context.getString(R.string.userDoesNotHaveAccount);
            case 107:
                return context.getString(R.string.insufficientSpaceAvailable);
            // Code 255 and every code not listed, including negative ones, fall back to the same
            // unknownServerError text.
            case 255:
                return context.getString(R.string.unknownServerError);
            default:
                return context.getString(R.string.unknownServerError);
        }
    }
}
