// Stand-in for the upload service library net.gotev.uploadservice (not served): the notification settings of an
// upload; the stand-in shows no notification, so it takes them and keeps none.
package net.gotev.uploadservice;

import android.content.Intent;

public class UploadNotificationConfig {

    public UploadNotificationConfig setIcon(int icon) {
        return this;
    }

    public UploadNotificationConfig setCompletedIcon(int completedIcon) {
        return this;
    }

    public UploadNotificationConfig setErrorIcon(int errorIcon) {
        return this;
    }

    public UploadNotificationConfig setCancelledIcon(int cancelledIcon) {
        return this;
    }

    public UploadNotificationConfig setIconColor(int iconColor) {
        return this;
    }

    public UploadNotificationConfig setCompletedIconColor(int completedIconColor) {
        return this;
    }

    public UploadNotificationConfig setErrorIconColor(int errorIconColor) {
        return this;
    }

    public UploadNotificationConfig setCancelledIconColor(int cancelledIconColor) {
        return this;
    }

    public UploadNotificationConfig setTitle(String title) {
        return this;
    }

    public UploadNotificationConfig setInProgressMessage(String inProgressMessage) {
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String completedMessage) {
        return this;
    }

    public UploadNotificationConfig setErrorMessage(String errorMessage) {
        return this;
    }

    public UploadNotificationConfig setCancelledMessage(String cancelledMessage) {
        return this;
    }

    public UploadNotificationConfig setClickIntent(Intent clickIntent) {
        return this;
    }

    public UploadNotificationConfig setClearOnAction(boolean clearOnAction) {
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(boolean ringToneEnabled) {
        return this;
    }
}
