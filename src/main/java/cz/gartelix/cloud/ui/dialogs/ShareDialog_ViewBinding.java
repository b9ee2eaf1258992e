/*
 * Fills the nine @BindView fields of ShareDialog from the share layout and clears them in unbind.
 * The constructor takes the abstract ShareDialog, so the same lookups serve any subclass instance.
 * Each view is fetched as a required, type-checked view, and its field description appears in the
 * error when it is missing.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cz.gartelix.cloud.ui.customViews.EmailAddressCompletionView;
import cz.gartelix.cloud2.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * All nine ids must exist in the layout. showShareProgress and hideShareProgress use
     * llShareLink, llShareWithAccount and pbShareProgress without null checks.
     */
    public ShareDialog_ViewBinding(ShareDialog target, View source) {
        this.target = target;

        target.emailAddressCompletionView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'emailAddressCompletionView'", EmailAddressCompletionView.class);
        target.llShareSettings = Utils.findRequiredViewAsType(source, R.id.share_settings, "field 'llShareSettings'", LinearLayout.class);
        target.llShareLink = Utils.findRequiredViewAsType(source, R.id.shareLink, "field 'llShareLink'", LinearLayout.class);
        target.llShareWithAccount = Utils.findRequiredViewAsType(source, R.id.shareWithAccount, "field 'llShareWithAccount'", LinearLayout.class);
        target.ivShareTypeIcon = Utils.findRequiredViewAsType(source, R.id.share_type_icon, "field 'ivShareTypeIcon'", ImageView.class);
        target.etLink = Utils.findRequiredViewAsType(source, R.id.link_text, "field 'etLink'", EditText.class);
        target.pbLinkProgress = Utils.findRequiredViewAsType(source, R.id.linkProgress, "field 'pbLinkProgress'", ProgressBar.class);
        target.pbShareProgress = Utils.findRequiredViewAsType(source, R.id.shareProgress, "field 'pbShareProgress'", ProgressBar.class);

        target.bSharedWith = Utils.findRequiredViewAsType(source, R.id.shared_with, "field 'bSharedWith'", Button.class);

    }

    @Override
    public void unbind() {
        // A second call finds target null and throws IllegalStateException. After a successful
        // unbind, the progress methods would meet null views.
        ShareDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailAddressCompletionView = null;
        target.llShareSettings = null;
        target.llShareLink = null;
        target.llShareWithAccount = null;
        target.ivShareTypeIcon = null;
        target.etLink = null;
        target.pbLinkProgress = null;
        target.pbShareProgress = null;

        target.bSharedWith = null;

    }
}
