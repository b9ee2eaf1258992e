package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.gartelix.cloud.ui.customViews.EmailAddressCompletionView;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

/**
 * Base for share dialogs. Subclasses must set activity and dialog and bind the views
 * (showSharePanel does all three) before calling these methods, since both dereference them.
 */
public abstract class ShareDialog {
    Activity activity;
    Dialog dialog;

    @BindView(R.id.searchView) EmailAddressCompletionView emailAddressCompletionView;
    @BindView(R.id.share_settings) LinearLayout llShareSettings;
    @BindView(R.id.shareLink) LinearLayout llShareLink;
    @BindView(R.id.shareWithAccount) LinearLayout llShareWithAccount;
    @BindView(R.id.share_type_icon) ImageView ivShareTypeIcon;
    @BindView(R.id.link_text) EditText etLink;
    @BindView(R.id.linkProgress) ProgressBar pbLinkProgress;
    @BindView(R.id.shareProgress) ProgressBar pbShareProgress;
    @BindView(R.id.shared_with) Button bSharedWith;

    /**
     * Shows the share layout in a dialog and binds its views to this dialog.
     */
    void showSharePanel(Activity activity) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.share_dialog, null);
        dialog = new AlertDialog.Builder(activity).setView(view).create();
        dialog.show();
        ButterKnife.bind(this, view);
    }

    /**
     * Displays progress bar while sharing
     */
    void showShareProgress(int itemType) {
        // itemType 0 hides the account section; any other value hides the link section. The dialog
        // stays non-cancelable until hideShareProgress runs.
        Logger2.debug("displayShareProgress() called with: itemType = [" + itemType + "]");
        if (itemType == 0)
            llShareWithAccount.setVisibility(View.INVISIBLE);
        else
            llShareLink.setVisibility(View.INVISIBLE);
        pbShareProgress.setVisibility(View.VISIBLE);
        dialog.setCancelable(false);
    }

    /**
     * Hides progress bar while sharing
     */
    void hideShareProgress(int itemType) {
        // Pass the same itemType as showShareProgress, or the hidden section stays hidden.
        Logger2.debug("hideShareProgress() called with: itemType = [" + itemType + "]");
        if (itemType == 0)
            llShareWithAccount.setVisibility(View.VISIBLE);
        else
            llShareLink.setVisibility(View.VISIBLE);
        pbShareProgress.setVisibility(View.GONE);
        dialog.setCancelable(true);
    }
}
