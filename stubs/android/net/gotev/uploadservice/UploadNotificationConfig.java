// Stand-in for the upload service library net.gotev.uploadservice (not served): the notification settings of an
// upload; MultipartUploadRequest shows the upload's notification with them.
package net.gotev.uploadservice;

import android.content.Intent;

public class UploadNotificationConfig {

    int icon, completedIcon, errorIcon, cancelledIcon;
    int iconColor, completedIconColor, errorIconColor, cancelledIconColor;
    String title, inProgressMessage, completedMessage, errorMessage, cancelledMessage;
    Intent clickIntent;
    boolean clearOnAction;
    boolean ringToneEnabled;

    public UploadNotificationConfig setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public UploadNotificationConfig setCompletedIcon(int completedIcon) {
        this.completedIcon = completedIcon;
        return this;
    }

    public UploadNotificationConfig setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
        return this;
    }

    public UploadNotificationConfig setCancelledIcon(int cancelledIcon) {
        this.cancelledIcon = cancelledIcon;
        return this;
    }

    public UploadNotificationConfig setIconColor(int iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public UploadNotificationConfig setCompletedIconColor(int completedIconColor) {
        this.completedIconColor = completedIconColor;
        return this;
    }

    public UploadNotificationConfig setErrorIconColor(int errorIconColor) {
        this.errorIconColor = errorIconColor;
        return this;
    }

    public UploadNotificationConfig setCancelledIconColor(int cancelledIconColor) {
        this.cancelledIconColor = cancelledIconColor;
        return this;
    }

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setInProgressMessage(String inProgressMessage) {
        this.inProgressMessage = inProgressMessage;
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String completedMessage) {
        this.completedMessage = completedMessage;
        return this;
    }

    public UploadNotificationConfig setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public UploadNotificationConfig setCancelledMessage(String cancelledMessage) {
        this.cancelledMessage = cancelledMessage;
        return this;
    }

    public UploadNotificationConfig setClickIntent(Intent clickIntent) {
        this.clickIntent = clickIntent;
        return this;
    }

    public UploadNotificationConfig setClearOnAction(boolean clearOnAction) {
        this.clearOnAction = clearOnAction;
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(boolean ringToneEnabled) {
        this.ringToneEnabled = ringToneEnabled;
        return this;
    }
}
