/*
 * Creates one folder on the server inside the current folder and, on success, adds a matching
 * entry to the list. Unlike the delete and copy jobs it calls addFolder rather than refreshList,
 * and a failure is passed to the error handler and leaves the list untouched.
 */
package cz.gartelix.cloud.jobs;

import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.util.FileUtils;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

public class FolderCreator {

    public static void createFolder(FileListAccess fileListAccess, RestErrorHandler restErrorHandler, String currentFolderPath, String folderName) {
        a_2.a("createFolder() called with: folderFileOperationsInterface = [" + fileListAccess + "], restErrorHandler = [" + restErrorHandler + "], folderPath = [" + currentFolderPath + "], folderName = [" + folderName + "]");

        // The new folder's full path is the current folder path joined with the requested name.
        Path folderPath = new Path(FileUtils.addToPath(currentFolderPath, folderName));

        StorageRestHandler.createNewFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(), folderPath, new Callback<Path, CodeResponse>() {
            @Override
            public void onSuccess(Path object) {
                onFolderCreated(object);
            }

            @Override
            public void onFailure(CodeResponse err) {
                handleError(err);
            }

            public void onFolderCreated(Path object) {
                // Only the path and the sharing info are set on this entry; no setName call is
                // made here.
                Folder folder = new Folder();
                // The local entry gets the path that the server returns for the new folder.
                folder.setPath(object.getPath());
                // Sharing info is set to null, so list code must accept folders that have no
                // sharing data.
                folder.setSharingInfo(null);

                fileListAccess.addFolder(folder);
            }

            public void handleError(CodeResponse err) {
                restErrorHandler.handle(err);
            }
        });
    }
}
