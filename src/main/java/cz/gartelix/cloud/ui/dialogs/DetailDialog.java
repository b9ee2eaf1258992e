/*
 * Base for a dialog that shows the details of one item from a file list. The constructor first
 * looks up the item's storage path by position through FileListAccess. It then inflates the file
 * or folder layout, shows it in an AlertDialog and binds the views to this object, so bound views
 * and path are ready as soon as super returns. Subclasses fetch the details themselves and either
 * fill the content views or call restartRestCall, which swaps the content layout for the error
 * layout. Both close buttons only dismiss the dialog.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.util.NetworkUtils;
import cz.gartelix.cloud2.R;
import debug.log.Logger2;

/**
 * Extends ContextWrapper over the activity so getString and other Context calls can be made on the
 * dialog object directly.
 */
public abstract class DetailDialog extends ContextWrapper {

    @BindView(R.id.detail_thumbnail)
    ImageView ivThumbnail;

    @BindView(R.id.detail_content_layout)
    LinearLayout llDetailContent;

    @BindView(R.id.detail_error_layout)
    LinearLayout llDetailError;

    @BindView(R.id.loading)
    ProgressBar pbLoading;

    @BindView(R.id.title)
    TextView tvName;

    @BindView(R.id.detail_type)
    TextView tvType;

    @BindView(R.id.detail_size)
    TextView tvSize;

    @BindView(R.id.detail_created)
    TextView tvCreated;

    @BindView(R.id.detail_modified)
    TextView tvModified;

    @BindView(R.id.detail_error_message)
    TextView tvErrorMessage;

    protected Dialog dialog;
    protected Activity activity;
    /**
     * Storage path of the item, set before any view exists; subclasses send it in their detail
     * requests.
     */
    protected String path;

    public DetailDialog(final Activity activity, final int position, final int itemType, final FileListAccess fileListAccess, final String folderPath) {
        super(activity);
        Logger2.log("DetailDialog() called with: base = [" + activity + "], position = [" + position + "], itemType = [" + itemType + "], folderFileOperationsInterface = [" + fileListAccess + "], folderPath = [" + folderPath + "]");
        this.activity = activity;
        // The path does not depend on views, so it is resolved first; subclass constructors rely
        // on both path and dialog being set once super returns.
        path = resolvePath(position, itemType, fileListAccess, folderPath);
        dialog = createAndDisplayDialog(activity, itemType);
    }

    /**
     * Returns a dialog that is already shown; every bound field is null until the bind call below
     * has run.
     */
    private Dialog createAndDisplayDialog(final Activity activity, final int itemType) {
        Logger2.log("createAndDisplayDialog() called with: activity = [" + activity + "], itemType = [" + itemType + "]");
        // item type 2 denotes a file, anything else a folder
        final int layout = itemType == 2 ? R.layout.file_detail_layout : R.layout.folder_detail_layout;
        View view = activity.getLayoutInflater().inflate(layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(view);
        Dialog dialog = dialogBuilder.create();
        dialog.show();
        // ButterKnife picks the binding class for the runtime type, so for a subclass instance
        // this also fills the subclass's fields, not only the ones declared here.
        ButterKnife.bind(this, view);
        return dialog;
    }

    /**
     * Only itemType 2 reads the file list; any other value reads the folder list, so position must
     * be a valid index into the list matching itemType.
     */
    private String resolvePath(final int position, final int itemType, final FileListAccess folderFileOperationsInterface, final String folderPath) {
        Logger2.log("resolvePath() called with: position = [" + position + "], itemType = [" + itemType + "], folderFileOperationsInterface = [" + folderFileOperationsInterface + "], folderPath = [" + folderPath + "]");
        String path;
        if (itemType == 2) {
            path = folderFileOperationsInterface.getFile(position).getPath();
        } else {
            path = folderFileOperationsInterface.getFolder(position).getPath();
        }
        return path;
    }

    @OnClick
    void cancelDialog() {
        dialog.dismiss();
    }

    /**
     * With visibility false the whole row is hidden; otherwise only the text is set and the row
     * keeps the visibility it already has. Callers build value even when the row ends up hidden.
     */
    protected void displayOptional(final TableRow row, final TextView text, final String value, final boolean visibility) {
        Logger2.log("displayOptional() called with: row = [" + row + "], text = [" + text + "], value = [" + value + "], visibility = [" + visibility + "]");
        if (!visibility) {
            row.setVisibility(View.GONE);
        } else {
            text.setText(value);
        }
    }

    /**
     * Sends no request itself: it hides the content, shows the error layout and picks the message,
     * which is the server's message when the network is reachable and the no-connection string
     * otherwise.
     */
    protected void restartRestCall(final CodeResponse response) {
        Logger2.log("restartRestCall() called with: response = [" + response + "]");
        // INVISIBLE rather than GONE keeps the space the content layout takes while the error
        // layout is shown.
        llDetailContent.setVisibility(View.INVISIBLE);
        llDetailError.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable()) {
            tvErrorMessage.setText(response.getMessage());
        } else {
            tvErrorMessage.setText(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Bound to the error layout's cancel button; it has the same effect as cancelDialog.
     */
    @OnClick
    void cancelDialogAfterError() {
        Logger2.log("cancelDialogAfterError() called");
        dialog.dismiss();
    }
}
