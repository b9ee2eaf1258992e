package cz.gartelix.cloud.callbacks;

import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;

import java.util.List;

/**
 * Listener for the file operations that a browser's dialogs, menus and bars ask for; every method
 * must be implemented, since none has a default.
 */
public interface BrowserCallbacks {
    void onCreateFolder(String name);

    void onRename(String name, int position, int itemType);

    void onCopy(List<File> files, List<Folder> folders, String pathFrom);

    void onDownload(List<File> files, List<Folder> folders, boolean open);

    void onDelete(int[] positions, int[] itemTypes);

    void onDetail(int position, int itemType);

    void onReload();

    void onMove(List<File> files, List<Folder> folders, String pathFrom);

    void onDownloadItem(int position, int itemType);
}
