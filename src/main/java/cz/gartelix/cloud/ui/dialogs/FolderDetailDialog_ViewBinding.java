/*
 * Binds the folder detail dialog's own views after the inherited detail-dialog bindings run in the
 * super constructor. Each required lookup fails if the view is missing from the layout, and the
 * typed lookups also check the view's class. Two views get debounced click listeners: the
 * shared-with row opens the sharing info dialog, and the error retry view reloads the folder data.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cz.gartelix.cloud2.R;

public class FolderDetailDialog_ViewBinding extends DetailDialog_ViewBinding {
    private FolderDetailDialog target;

    private View viewSharedWithRow;

    private View viewDetailErrorRetry;

    public FolderDetailDialog_ViewBinding(final FolderDetailDialog target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvNumberOfFiles = Utils.findRequiredViewAsType(source, R.id.detail_number_of_files, "field 'tvNumberOfFiles'", TextView.class);
        target.tvNumberOfFolders = Utils.findRequiredViewAsType(source, R.id.detail_number_of_folders, "field 'tvNumberOfFolders'", TextView.class);
        // One lookup serves both the trSharedWith field and the click handler, so its description
        // names both. The same view object is also kept in viewSharedWithRow.
        view = Utils.findRequiredView(source, R.id.shared_with_row, "field 'trSharedWith' and method 'goToShareWithInfoDialog'");
        target.trSharedWith = Utils.castView(view, R.id.shared_with_row, "field 'trSharedWith'", TableRow.class);
        viewSharedWithRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToShareWithInfoDialog();
            }
        });
        target.tvSharedWith = Utils.findRequiredViewAsType(source, R.id.shared_with_text, "field 'tvSharedWith'", TextView.class);
        // The retry view gets no field here, only a listener. It calls the same
        // loadFolderDetailData that the dialog's constructor runs.
        view = Utils.findRequiredView(source, R.id.detail_error_retry, "method 'loadFolderDetailData'");
        viewDetailErrorRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loadFolderDetailData();
            }
        });
    }
}
