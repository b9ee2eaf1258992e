/*
 * Runs a runtime permission check for a fixed list of permissions and reports success through
 * IndexCallback.onPermissionsGranted with the request code. startPermissionCheck finds the
 * permissions not yet granted and asks the system for them. handlePermissionResult must then
 * receive the permissions and grant results of that request. Refused permissions that can still be
 * asked produce a rationale Snackbar whose OK action repeats the check for them alone. A refusal
 * that can no longer be asked shows the never-show-again message and ends the flow without a
 * callback.
 */
package cz.gartelix.cloud.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cz.gartelix.cloud.callbacks.IndexCallback;

import debug.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PermissionRequester {
    private Activity activity;

    private PermissionErrorHandler errorHandler;

    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Permissions still missing at the last check. handlePermissionResult reads this list, so it
     * must match the request whose results are being handled.
     */
    private ArrayList<String> deniedPermissions = new ArrayList<>();
    private IndexCallback resultCallback;

    private int requestCode;

    public PermissionRequester(Activity activity, PermissionErrorHandler errorHandler, ArrayList<String> permissions, int requestCode, IndexCallback resultCallback) {
        Logger2.log("PermissionUtils() called with: activity = [" + activity + "], permissionErrorHandler = [" + errorHandler + "], permissions = [" + permissions + "], requestCode = [" + requestCode + "], permissionResultCallback = [" + resultCallback + "]");
        this.activity = activity;
        this.errorHandler = errorHandler;
        this.permissions = permissions;
        this.requestCode = requestCode;
        this.resultCallback = resultCallback;
    }

    public void startPermissionCheck() {
        Logger2.log("checkPermission() called");
        checkPermissions(permissions);
    }

    private void checkPermissions(ArrayList<String> notCheckedPermissions) {
        Logger2.log("checkPermission() called with: partialPermissions = [" + notCheckedPermissions + "]");
        // Below API 23 permissions are granted at install, so the callback fires at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True means nothing needed asking. On false the answer arrives later through
            // handlePermissionResult.
            if (checkAndRequestPermissions(notCheckedPermissions, requestCode)) {
                resultCallback.onPermissionsGranted(requestCode);
            }
        } else {
            resultCallback.onPermissionsGranted(requestCode);
        }
    }

    private boolean checkAndRequestPermissions(ArrayList<String> permissions, int requestCode) {
        Logger2.log("checkAndRequestPermissions() called with: permissions = [" + permissions + "], requestCode = [" + requestCode + "]");
        // An empty list counts as granted.
        if (permissions.size() > 0) {
            // Replaced on each check so results are matched only against the permissions just
            // requested.
            deniedPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.size(); i++) {
                if (ContextCompat.checkSelfPermission(activity, permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions.get(i));
                }
            }
            if (!deniedPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                return false;
            }
        }
        return true;
    }

    public void handlePermissionResult(String[] permissions, int[] grantResults) {
        Logger2.log("onRequestPermissionsResult() called with: permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        // An empty grantResults array, as when the request is interrupted, ends the flow with no
        // callback and no message.
        if (grantResults.length > 0) {
            Map<String, Integer> map = new HashMap<>();
            // Maps each permission name to its grant result so the denied list can be looked up by
            // name.
            for (int i = 0; i < permissions.length; i++) {
                map.put(permissions[i], grantResults[i]);
            }
            ArrayList<String> pendingPermissions = new ArrayList<>();
            for (int i = 0; i < deniedPermissions.size(); i++) {
                if (map.get(deniedPermissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                    // A refused permission for which no rationale should be shown is treated as
                    // one that can no longer be asked. The flow stops at the first such permission
                    // with the never-show-again message, even if others are pending.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermissions.get(i))) {
                        pendingPermissions.add(deniedPermissions.get(i));
                    } else {
                        errorHandler.displayNeverShowAgain();
                        return;
                    }
                }
            }
            // The callback fires only when no previously denied permission is still refused.
            if (pendingPermissions.size() > 0) {
                showRationale(pendingPermissions);
            } else {
                resultCallback.onPermissionsGranted(requestCode);
            }
        }
    }

    private void showRationale(ArrayList<String> permissions) {
        Logger2.log("showRationale() called with: pendingPermissions = [" + permissions + "]");
        // The OK click re-runs checkPermissions on just the pending permissions. That resets
        // deniedPermissions and may request them again.
        errorHandler.displayRationale((view) -> checkPermissions(permissions));
    }
}
