/*
 * Binds the folder share dialog's two action views after the inherited share-dialog bindings run.
 * The share-settings view opens the permission drop-down through changeShareSettings, and the
 * shareUpdate view starts saving through updateShare. Both listeners debounce, so a quick second
 * tap does not start a second save chain.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class FolderShareDialog_ViewBinding extends ShareDialog_ViewBinding {
    private FolderShareDialog target;

    private View viewShareUpdate;

    private View viewShareSettings;

    public FolderShareDialog_ViewBinding(final FolderShareDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.share_settings, "method 'changeShareSettings'");
        viewShareSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeShareSettings();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareUpdate, "method 'updateShare'");
        viewShareUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateShare();
            }
        });
    }
}
