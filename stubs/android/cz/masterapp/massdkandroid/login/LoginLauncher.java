// Stand-in for the sign-in SDK: opens the sign-in screen (LoginActivity) for a result with request code 10001.
package cz.masterapp.massdkandroid.login;

import android.app.Activity;
import android.content.Intent;

public class LoginLauncher {

    /** The request code the caller's onActivityResult receives when the sign-in screen returns. */
    public static final int REQUEST_CODE = 10001;

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_CODE);
    }
}
