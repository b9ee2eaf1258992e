/*
 * Shows a folder's details and how many users it is shared with, filling detail views inherited
 * from DetailDialog. Loading starts in the constructor and can be restarted from the retry view.
 * It shows the progress bar, then sends two independent requests: one for the folder detail and
 * one for the share users. Each callback stores its result in a field and calls displayDetail. The
 * fields folderDetail and sharedUsers are the shared state that gates display, so the views are
 * filled only after both replies have arrived, in either order.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.helpers.FileIconHelper;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.FolderDetail;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.rest.masterStorage.model.ShareUser;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

import java.util.List;

public class FolderDetailDialog extends DetailDialog {
    
    @BindView(R.id.detail_number_of_files)
    TextView tvNumberOfFiles;
    
    @BindView(R.id.detail_number_of_folders)
    TextView tvNumberOfFolders;
    
    @BindView(R.id.shared_with_text)
    TextView tvSharedWith;
    
    @BindView(R.id.shared_with_row)
    TableRow trSharedWith;
    
    private FolderDetail folderDetail = null;
    private List<ShareUser> sharedUsers = null;
    
    public FolderDetailDialog(final Activity activity, int position, FileListAccess folderFileOperationsInterface, String folderPath) {
        super(activity, position, 0, folderFileOperationsInterface, folderPath);
        a_2.a("FolderDetailDialog() called with: base = [" + activity + "], position = [" + position + "], folderFileOperationsInterface = [" + folderFileOperationsInterface + "], folderPath = [" + folderPath + "]");
        
        // Called last because the request setup uses fields this class does not declare, such as
        // path and pbLoading, which the DetailDialog constructor has already run for.
        loadFolderDetailData();
    }
    
    /**
     * Annotated without ids; the view binding wires it to the detail_error_retry view, so it also
     * serves as the retry action after a failed load.
     */
    @OnClick
    void loadFolderDetailData() {
        a_2.a("loadFolderDetailData() called");

        pbLoading.setVisibility(View.VISIBLE);
        
        // The two requests do not wait for each other: loadSharedWithData starts right after this
        // call returns, not from its callback.
        StorageRestHandler.getFolderDetail(SdkManager.getInstance().getSession().getAuthorizationHeader(), new Path(path), new Callback<FolderDetail, CodeResponse>() {
            @Override
            public void onFailure(CodeResponse response) {
                handleCodeResponse(response);
            }
            
            @Override
            public void onSuccess(FolderDetail response) {
                handleFolderDetail(response);
            }

            public void handleFolderDetail(FolderDetail response) {
                folderDetail = response;
                displayDetail();
            }

            public void handleCodeResponse(CodeResponse response) {
                // A failure of either request goes to restartRestCall with its response; any
                // result the other request already stored stays in its field.
                restartRestCall(response);
            }
        });
        
        loadSharedWithData();
    }

    private void loadSharedWithData() {
        a_2.a("loadSharedWithData() called");
        
        StorageRestHandler.getListOfUsersFolderIsSharedTo(SdkManager.getInstance().getSession().getAuthorizationHeader(), new Path(path), new Callback<List<ShareUser>, CodeResponse>() {
            @Override
            public void onFailure(CodeResponse response) {
                handleCodeResponse(response);
            }
            
            @Override
            public void onSuccess(List<ShareUser> response) {
                handleSharedUsers(response);
            }

            public void handleSharedUsers(List<ShareUser> response) {
                sharedUsers = response;
                displayDetail();
            }

            public void handleCodeResponse(CodeResponse response) {
                restartRestCall(response);
            }
        });
    }

    // Shows the detail only once both requests have finished
    private void displayDetail() {
        a_2.a("displayDetail() called");
        
        // Whichever callback arrives second passes this check; after the first one the progress
        // bar stays visible. Example: if the shared users arrive first, sharedUsers is set but
        // folderDetail is still null, so nothing is shown until the detail reply calls back.
        if((folderDetail != null) && (sharedUsers != null)) {
            pbLoading.setVisibility(View.INVISIBLE);
            displayFolderDetail();
            displaySharedWith();
        }
    }
    
    private void displayFolderDetail() {
        a_2.a("displayFolderDetail() called");
        
        llDetailContent.setVisibility(View.VISIBLE);
        llDetailError.setVisibility(View.GONE);
        
        // The same type index 7 selects both the icon here and the type name two lines below.
        ivThumbnail.setImageDrawable(FileIconHelper.getFileTypeIcon(this, 7));
        tvName.setText(folderDetail.getName());
        tvType.setText(FileIconHelper.getFileTypeName(this, 7));
        tvSize.setText(FormatUtils.formatBytes(folderDetail.getSize(), true));
        tvCreated.setText(FormatUtils.convertTimestamp(this, String.valueOf(folderDetail.getTimeCreated())));
        tvModified.setText(FormatUtils.convertTimestamp(this, String.valueOf(folderDetail.getTimeCreated())));
        tvNumberOfFiles.setText(String.valueOf(folderDetail.getNumberOfFiles()));
        tvNumberOfFolders.setText(String.valueOf(folderDetail.getNumberOfFolders()));
    }
    
    private void displaySharedWith() {
        a_2.a("displaySharedWith() called");
        
        // With no share users the whole row is hidden, so it cannot be clicked to open the sharing
        // info dialog. Otherwise the text shows the count through the users plural resource, with
        // 3 as both quantity and format argument for three users, and is underlined like a link.
        if(sharedUsers.isEmpty()) {
            trSharedWith.setVisibility(View.GONE);
        } else {
            tvSharedWith.setText(getResources().getQuantityString(R.plurals.users, sharedUsers.size(), sharedUsers.size()));
            tvSharedWith.setPaintFlags(tvSharedWith.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @OnClick
    void goToShareWithInfoDialog() {
        a_2.a("goToShareWithInfoDialog() called");

        // The detail dialog is closed before the sharing info dialog opens with the same path and
        // the user list loaded by loadSharedWithData.
        dialog.dismiss();
        new SharingInfoDialog(activity, path, sharedUsers);
    }
}
