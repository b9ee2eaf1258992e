/*
 * Deletes selected list entries on the server one after another, removing each entry from the list
 * only after its server delete succeeds, and refreshes the list after the last one. deleteItems
 * resolves the names and reverses the arrays; deleteRecursive then picks deleteFolder or
 * deleteFile by type, and each success callback starts the next index. A failure goes to the error
 * handler and ends the chain without a refresh, leaving the earlier removals in place.
 */
package cz.gartelix.cloud.jobs;

import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.util.FileUtils;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

public class FileDeleter {

    // Item types: 0 = folder, 2 = file
    public static void deleteItems(
            FileListAccess fileListAccess,
            RestErrorHandler restErrorHandler,
            int[] positions,
            int[] itemTypes,
            String path) {
        a_2.a("delete() called with: folderFileOperationsInterface = [" + fileListAccess + "], restErrorHandler = [" + restErrorHandler + "], positions = [" + positions + "], itemTypes = [" + itemTypes + "], path = [" + path + "]");

        // Names are read before any removal, while each position still points at its original
        // entry.
        String[] fileNamesSelected = new String[positions.length];

        // positions and itemTypes must have equal length, because a shorter itemTypes throws in
        // this loop.
        for (int i = 0; i < positions.length; i++) {
            // Any type other than 0, not just 2, is looked up here as a file.
            if (itemTypes[i] == 0)
                fileNamesSelected[i] = fileListAccess.getFolder(positions[i]).getName();
            else
                fileNamesSelected[i] = fileListAccess.getFile(positions[i]).getName();
        }

        // All three arrays are reversed together so that index i still describes one item. With
        // ascending positions such as [2, 5], position 5 is handled before 2, so a removal that
        // only shifts later entries leaves position 2 valid.
        int[] reversedPositions = FileUtils.reverseArray(positions);
        int[] reversedTypes = FileUtils.reverseArray(itemTypes);
        String[] reversedNames = FileUtils.reverseArray(fileNamesSelected);

        // An empty selection throws ArrayIndexOutOfBoundsException, because deleteRecursive reads
        // index 0 without a check.
        FileDeleter.deleteRecursive(fileListAccess, restErrorHandler, reversedPositions, reversedTypes, reversedNames, path, 0);
    }

    private static void deleteRecursive(
            FileListAccess fileListAccess,
            RestErrorHandler restErrorHandler,
            int[] positions,
            int[] itemTypes,
            String[] names,
            String path,
            int i) {
        a_2.a("deleteRecursive() called with: folderFileOperationsInterface = [" + fileListAccess + "], restErrorHandler = [" + restErrorHandler + "], positions = [" + positions + "], itemTypes = [" + itemTypes + "], names = [" + names + "], path = [" + path + "], index = [" + i + "]");

        // A type other than 0 or 2 sends no request, so neither the next index nor deleteFinished
        // runs.
        if (itemTypes[i] == 0)
            FileDeleter.deleteFolder(fileListAccess, restErrorHandler, positions, itemTypes, names, path, i);
        else if (itemTypes[i] == 2)
            FileDeleter.deleteFile(fileListAccess, restErrorHandler, positions, itemTypes, names, path, i);
    }

    private static void deleteFolder(
            FileListAccess fileListAccess,
            RestErrorHandler restErrorHandler,
            int[] positions,
            int[] itemTypes,
            String[] names,
            String path,
            int i) {
        a_2.a("deleteFolder() called with: folderFileOperationsInterface = [" + fileListAccess + "], restErrorHandler = [" + restErrorHandler + "], positions = [" + positions + "], itemTypes = [" + itemTypes + "], names = [" + names + "], path = [" + path + "], index = [" + i + "]");

        Path myDriveDeletePath = new Path();
        // The server path is the current folder joined with the item's name, not its list
        // position.
        myDriveDeletePath.setPath(FileUtils.addToPath(path, names[i]));

        StorageRestHandler.deleteFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(), myDriveDeletePath, new Callback<CodeResponse, CodeResponse>() {

            @Override
            public void onSuccess(CodeResponse object) {
                onDeleted(object);
            }

            @Override
            public void onFailure(CodeResponse err) {
                handleError(err);
            }

            public void onDeleted(CodeResponse object) {
                // Only folder deletions call removeFolder on the list.
                fileListAccess.removeFolder(positions[i]);

                // i is captured by this callback; the last success calls deleteFinished.
                if (i + 1 < positions.length)
                    FileDeleter.deleteRecursive(fileListAccess, restErrorHandler, positions, itemTypes, names, path, i + 1);
                else
                    FileDeleter.deleteFinished(fileListAccess);
            }

            // On failure the chain ends: later items stay undeleted and refreshList is not called.
            public void handleError(CodeResponse err) {
                restErrorHandler.handle(err);
            }
        });
    }

    private static void deleteFile(
            FileListAccess fileListAccess,
            RestErrorHandler restErrorHandler,
            int[] positions,
            int[] itemTypes,
            String[] names,
            String path,
            int i) {
        a_2.a("deleteFile() called with: folderFileOperationsInterface = [" + fileListAccess + "], restErrorHandler = [" + restErrorHandler + "], positions = [" + positions + "], itemTypes = [" + itemTypes + "], names = [" + names + "], path = [" + path + "], index = [" + i + "]");

        Path myDriveDeletePath = new Path();
        // Same path rule as in deleteFolder, built from the reversed names array.
        myDriveDeletePath.setPath(FileUtils.addToPath(path, names[i]));

        StorageRestHandler.deleteFile(SdkManager.getInstance().getSession().getAuthorizationHeader(), myDriveDeletePath, new Callback<CodeResponse, CodeResponse>() {

            @Override
            public void onSuccess(CodeResponse object) {
                onDeleted(object);
            }

            @Override
            public void onFailure(CodeResponse err) {
                handleError(err);
            }

            public void onDeleted(CodeResponse object) {
                // A deleted file's position goes to removeFile, not removeFolder.
                fileListAccess.removeFile(positions[i]);

                // Example: with three items this is reached with i = 2; 3 is not below 3, so
                // deleteFinished runs.
                if (i + 1 < positions.length)
                    FileDeleter.deleteRecursive(fileListAccess, restErrorHandler, positions, itemTypes, names, path, i + 1);
                else
                    FileDeleter.deleteFinished(fileListAccess);
            }

            // As in deleteFolder, a failure here ends the chain before refreshList is called.
            public void handleError(CodeResponse err) {
                restErrorHandler.handle(err);
            }
        });
    }

    /**
     * Called only after the last index succeeds, so a partial run never refreshes the list.
     */
    private static void deleteFinished(FileListAccess fileListAccess) {
        a_2.a("deleteFinished() called with: folderFileOperationsInterface = [" + fileListAccess + "]");

        fileListAccess.refreshList();
    }
}
