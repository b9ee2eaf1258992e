/*
 * Lets the user edit who a folder is shared with and with which permission, then sends the whole
 * list to the server. The constructor loads the current share users into shareUsers. The tokens in
 * the email field show only the users whose permission matches the selected type, and picking
 * another type in the drop-down refreshes them. Token callbacks keep shareUsers in step with the
 * user's edits, while skipTokenCount makes them ignore the dialog's own changes. Saving sends one
 * request at a time, each started from the previous callback, and closes the dialog with a success
 * message at the end.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.tokenautocomplete.TokenCompleteTextView;

import cz.gartelix.cloud.helpers.ShareTypes;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.ResponseMessages;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.rest.masterStorage.model.ShareFolder;
import cz.gartelix.cloud.rest.masterStorage.model.ShareUser;
import cz.gartelix.cloud.ui.menus.ShareDropDownMenu;
import cz.gartelix.cloud.util.permission.PermissionRequester;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

import java.util.List;

public class FolderShareDialog extends ShareDialog implements TokenCompleteTextView.TokenListener {
    
    /**
     * Typing a comma, semicolon or space ends the current address and turns it into a token.
     */
    private static final char[] SEPARATORS = new char[]{',', ';', ' '};
    
    private Folder folder;
    private List<ShareUser> shareUsers;
    private PermissionRequester permissionHelper;
    
    /**
     * Starts at the int default 0, so the first icon and the first token filter both use type 0
     * until the user picks another type in the drop-down.
     */
    private int permissionType;
    // Number of upcoming token events caused by programmatic changes, which are ignored
    private int skipTokenCount;

    /**
     * Shows the share layout with only its account section and loads the users the folder is
     * already shared with. permissionHelper receives the results forwarded to
     * onRequestPermissionsResult.
     */
    public FolderShareDialog(Activity activity, Folder folder, PermissionRequester permissionHelper) {
        a_2.a("FolderShareDialog() called with: activity = [" + activity + "], folder = [" + folder + "], permissionHelper = [" + permissionHelper + "]");
        this.folder = folder;
        this.permissionHelper = permissionHelper;
        showSharePanel(activity);
        llShareLink.setVisibility(View.GONE);
        emailAddressCompletionView.setSplitChar(SEPARATORS);
        emailAddressCompletionView.setTokenListener(this);
        ivShareTypeIcon.setImageDrawable(ShareTypes.getTypeIcon(activity, permissionType));
        loadShareUsers();
    }

    private void loadShareUsers() {
        a_2.a("loadShareUsers() called");

        showShareProgress(0);
        StorageRestHandler.getListOfUsersFolderIsSharedTo(SdkManager.getInstance().getSession().getAuthorizationHeader(), new Path(folder.getPath()), new Callback<List<ShareUser>, CodeResponse>() {
            @Override
            public void onSuccess(List<ShareUser> response) {
                hideShareProgress(0);
                shareUsers = response;
                displayUsersWithSelectedPermission();
            }

            @Override
            public void onFailure(CodeResponse response) {
                // A failed load closes the dialog at once and shows the message mapped from the
                // response code; shareUsers stays null.
                dialog.dismiss();
                Toast.makeText(activity, ResponseMessages.messageForCode(response.getCode()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick
    void changeShareSettings() {
        a_2.a("changeShareSettings() called");

        // The lambda runs when a type is chosen. It rebuilds the tokens for that type, and tokens
        // typed afterwards get its permission string.
        new ShareDropDownMenu(dialog.getContext(), llShareSettings, permission -> {
            permissionType = permission;
            ivShareTypeIcon.setImageDrawable(ShareTypes.getTypeIcon(activity, permission));
            displayUsersWithSelectedPermission();
        });
    }

    /**
     * Every add, and every removal of a shown token, is counted in skipTokenCount (removing a
     * token that is not shown gives no callback), so that as many following token callbacks leave
     * shareUsers unchanged.
     */
    private void displayUsersWithSelectedPermission() {
        a_2.a("displayUsersWithSelectedPermission() called");

        for(ShareUser shareUser :  shareUsers) {
            // Example: two users with permission types 0 and 1, and type 1 selected. The first
            // user's token is removed only if it is shown, and the second user's is added, so
            // skipTokenCount rises by one or two.
            if(ShareTypes.toShareType(shareUser.getPermission()) == permissionType) {
                emailAddressCompletionView.addObject(shareUser.getName());
                skipTokenCount++;
            } else if (emailAddressCompletionView.getObjects().contains(shareUser.getName())) {
                emailAddressCompletionView.removeObject(shareUser.getName());
                skipTokenCount++;
            }
        }
    }

    @Override
    public void onTokenAdded(Object token) {
        a_2.a("onTokenAdded() called with: token = [" + token + "]");

        if(skipTokenCount == 0) {
            // A token the user typed becomes a new ShareUser with the currently selected
            // permission, so the next save sends it.
            shareUsers.add(new ShareUser(token.toString(), ShareTypes.toShareString(permissionType)));
        } else {
            skipTokenCount--;
        }
    }

    @Override
    public void onTokenRemoved(Object token) {
        a_2.a("onTokenRemoved() called with: token = [" + token + "]");

        if(skipTokenCount == 0) {
            for(int i = 0; i < shareUsers.size(); i++) {
                // Names and token text are compared in lower case. Only the first match is
                // removed.
                if(shareUsers.get(i).getName().toLowerCase().equals(token.toString().toLowerCase())) {
                    shareUsers.remove(i);
                    break;
                }
            }
        } else {
            skipTokenCount--;
        }
    }

    @OnClick
    void updateShare() {
        a_2.a("updateShare() called");
        
        showShareProgress(0);
        // The chain starts at index 0 over the full shareUsers list, not only the shown tokens, so
        // users of every permission type are sent.
        shareFolderWithUser(shareUsers, 0);
    }

    private void shareFolderWithUser(final List<ShareUser> shareUsers, final int index) {
        a_2.a("shareFolder() called with: shareUsers = [" + shareUsers + "], index = [" + index + "]");
        
        // An empty list skips the requests and finishes at once. Otherwise only the user at index
        // is sent, and its callback starts the next one, so requests never overlap.
        if(!shareUsers.isEmpty()) {
            final ShareFolder shareFolderRequest = new ShareFolder(folder.getPath(), shareUsers.get(index).getName(), shareUsers.get(index).getPermission());
    
            StorageRestHandler.shareFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(), shareFolderRequest, new Callback<CodeResponse, CodeResponse>() {
                @Override
                public void onFailure(CodeResponse response) {
                    handleFailure(response);
                }
        
                @Override
                public void onSuccess(CodeResponse response) {
                    handleSuccess(response);
                }
                
                public void handleSuccess(CodeResponse response) {
                    shareNextUser(index, shareUsers); 
                }
                
                public void handleFailure(CodeResponse response) {
                    handleShareError(index, shareUsers, response);
                }
            });
        } else {
            onSharingFinished();
        }
    }

    private void shareNextUser(int index, List<ShareUser> shareUsers) {
        a_2.a("shareFolderIterate() called with: index = [" + index + "], shareUsers = [" + shareUsers + "]");
        
        // Example: with three users, index 2 becomes 3, which is not below the size, so the chain
        // ends with onSharingFinished.
        index++;
        
        if(index < shareUsers.size()) {
            shareFolderWithUser(shareUsers, index);
        } else {
            onSharingFinished();
        }
    }

    private void handleShareError(int index, List<ShareUser> shareUsers, CodeResponse response) {
        a_2.a("shareFolderErrorHandle() called with: index = [" + index + "], shareUsers = [" + shareUsers + "], response = [" + response + "]");
        
        // Only code 115 lets the chain continue to the next user; for any other code the chain
        // ends here with its message, and the dialog stays open to try again.
        if(response.getCode() == 115) {
            shareNextUser(index, shareUsers);
        } else {
            hideShareProgress(0);
            Toast.makeText(activity, ResponseMessages.messageForCode(response.getCode()), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Also reached when the last user failed with code 115, so the success message is shown in
     * that case too.
     */
    private void onSharingFinished() {
        a_2.a("sharingFinished() called");
        
        hideShareProgress(0);
        dialog.dismiss();
        Toast.makeText(activity, activity.getString(R.string.sharingSucessfull), Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards permission results to the PermissionRequester given to the constructor.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        a_2.a("onRequestPermissionsResult() called with: permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        
        permissionHelper.handlePermissionResult(permissions, grantResults);
    }
}
