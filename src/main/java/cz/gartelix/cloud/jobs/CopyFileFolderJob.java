/*
 * Copies a selection of files and folders from a source path to the folder path stored in
 * preferences, after a dialog settles name clashes with the given folder content. Creating the
 * object starts the work: the constructor collects its state and then calls resolveConflicts.
 * Items are copied one at a time, each request started from the previous request's success
 * callback and indexed into the shared items and itemTypes lists. After the last success the list
 * is refreshed and the selection bar leaves paste mode; a failure goes to the error handler and
 * stops the chain.
 */
package cz.gartelix.cloud.jobs;

import android.app.Activity;

import cz.gartelix.cloud.callbacks.ConflictCallbacks;
import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFile;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFolder;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.ui.dialogs.FileFolderOperationConflictDialog;
import cz.gartelix.cloud.ui.myDrive.SelectionBar;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class CopyFileFolderJob {

    private static final String TAG = "a";

    /**
     * Used both as the dialog's host and as the context for reading the destination path.
     */
    private Activity activity;
    private RestErrorHandler restErrorHandler;
    /**
     * Only touched in copyFinished, to end paste mode.
     */
    private SelectionBar selectionBar;
    private FileListAccess fileListAccess;
    /**
     * Holds mixed Folder and File objects that are cast back by index, so it must stay
     * index-aligned with itemTypes.
     */
    private List<Object> items;
    /**
     * Names found in the passed folder content, handed to the dialog as possible clashes.
     */
    private List<String> conflictNames;
    /**
     * Names of the selected items, with files added before folders, handed to the dialog.
     */
    private List<String> allNames;

    private String pathFrom;
    /**
     * Read once from preferences in the constructor, so later preference changes do not affect a
     * running job.
     */
    private String pathTo;

    // 0 = folder, 2 = file
    private List<Integer> itemTypes;


    public CopyFileFolderJob(
            Activity activity,
            RestErrorHandler restErrorHandler,
            SelectionBar selectionBar,
            FileListAccess fileListAccess,
            List<File> files,
            List<Folder> folders,
            String pathFrom,
            FolderContent folderContent) {
        a_2.a("CopyFileFolderJob() called with: activity = [" + activity + "], restErrorHandler = [" + restErrorHandler + "], selectionBar = [" + selectionBar + "], folderFileOperationsInterface = [" + fileListAccess + "], files = [" + files + "], folders = [" + folders + "], pathFrom = [" + pathFrom + "], folderContent = [" + folderContent + "]");

        this.activity = activity;
        this.restErrorHandler = restErrorHandler;
        this.selectionBar = selectionBar;
        this.fileListAccess = fileListAccess;
        this.pathFrom = pathFrom;
        this.pathTo = PreferencesHelper.loadFolderPath(activity);
        this.items = FileUtils.constructItems(files, folders);
        // Types are built from the two list sizes alone, so their order must match the order in
        // which constructItems places files and folders.
        this.itemTypes = FileUtils.constructItemTypes(files.size(), folders.size());
        this.conflictNames = FileUtils.getAllNamesInFolderContent(folderContent);
        this.allNames = new ArrayList<>();
        this.allNames.addAll(FileUtils.getNamesFromFileList(files));
        this.allNames.addAll(FileUtils.getNamesFromFolderList(folders));

        resolveConflicts();
    }

    private void resolveConflicts() {
        a_2.a("resolveConflicts() called");

        new FileFolderOperationConflictDialog(activity, conflictNames, allNames, new ConflictCallbacks() {
            @Override
            public void onNoConflicts() {
                a_2.a("onNoConflicts() called");

                copyRecursive(0);
            }

            @Override
            public void onConflictsResolved(boolean[] resolvedItems) {
                a_2.a("onConflictsResolved() called with: resolvedConflicts = [" + resolvedItems + "]");

                // Both lists are filtered with the same array, so index i still pairs each item
                // with its type.
                items = FileUtils.keepResolvedItems(items, resolvedItems);
                itemTypes = FileUtils.keepResolvedItems(itemTypes, resolvedItems);

                copyRecursive(0);
            }

            @Override
            public void onUnresolvedConflicts() {
                a_2.a("onUnresolvedConflicts() called");

                //nothing happens
            }
        });
    }

    /**
     * Requires i < items.size(); with an empty list, get(0) throws IndexOutOfBoundsException. A
     * type other than 0 or 2 sends no request, so the chain stops without copyFinished.
     */
    private void copyRecursive(int i) {
        a_2.a("copyRecursive() called with: index = [" + i + "]");

        if (itemTypes.get(i) == 0) {
            copyFolder(i);
        } else if (itemTypes.get(i) == 2) {
            copyFile(i);
        }
    }

    private void copyFolder(int index) {
        a_2.a("copyFolder() called with: index = [" + index + "]");

        // The cast relies on itemTypes holding 0 at this index; a File here would throw
        // ClassCastException.
        Folder folder = (Folder) items.get(index);

        CopyOrMoveFolder copyOrMoveFolder = new CopyOrMoveFolder();
        copyOrMoveFolder.setFrom(pathFrom);
        copyOrMoveFolder.setTo(pathTo);
        // A folder is sent by its name, relative to pathFrom, whereas copyFile sends the file's
        // path.
        copyOrMoveFolder.setFolder(folder.getName());

        StorageRestHandler.copyFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(), copyOrMoveFolder, new Callback<CodeResponse, CodeResponse>() {
            @Override
            public void onSuccess(CodeResponse object) {
                advance(object);
            }

            @Override
            public void onFailure(CodeResponse err) {
                handleError(err);
            }

            public void advance(CodeResponse object) {
                // index is captured by this callback, so the next item is index + 1; the last
                // success calls copyFinished.
                if (index + 1 < items.size())
                    copyRecursive(index + 1);
                else
                    copyFinished(fileListAccess);
            }

            // On failure neither copyRecursive nor copyFinished runs, so later items are not
            // copied and paste mode stays active.
            public void handleError(CodeResponse err) {
                restErrorHandler.handle(err);
            }
        });
    }

    private void copyFile(int index) {
        a_2.a("copyFile() called with: index = [" + index + "]");

        File file = (File) items.get(index);

        CopyOrMoveFile copyOrMoveFile = new CopyOrMoveFile();
        copyOrMoveFile.setFrom(pathFrom);
        copyOrMoveFile.setTo(pathTo);
        copyOrMoveFile.setFile(file.getPath());

        StorageRestHandler.copyFile(SdkManager.getInstance().getSession().getAuthorizationHeader(), copyOrMoveFile, new Callback<CodeResponse, CodeResponse>() {
            @Override
            public void onSuccess(CodeResponse object) {
                advance(object);
            }

            @Override
            public void onFailure(CodeResponse err) {
                handleError(err);
            }

            public void advance(CodeResponse object) {
                // Example: with items [folder, folder, file], a success at index 2 finds 3 not
                // below the size 3, so it calls copyFinished.
                if (index + 1 < items.size())
                    copyRecursive(index + 1);
                else
                    copyFinished(fileListAccess);
            }

            public void handleError(CodeResponse err) {
                restErrorHandler.handle(err);
            }
        });
    }

    /**
     * Runs only after every item's copy succeeded, and refreshes the list before leaving paste
     * mode.
     */
    private void copyFinished(FileListAccess fileListAccess) {
        a_2.a("copyFinished() called with: folderFileOperationsInterface = [" + fileListAccess + "]");

        fileListAccess.refreshList();
        selectionBar.endPasteMode();
    }
}
