package cz.gartelix.cloud.callbacks;

import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;

import java.util.List;

/**
 * Listener for a file browser's path, title, selection, scroll and item changes; every method must
 * be implemented, since none has a default.
 */
public interface BrowserCallbacks {
    void onPathChanged(String currentPath);

    void onNameChanged(String rootName, int currentSelectionType, int selectedItemsCount);

    void onItemsLoaded(List<File> files, List<Folder> folders, String pathFrom);

    void onItemsUpdated(List<File> files, List<Folder> folders, boolean emptyList);

    void onItemsSelected(int[] selectedPositions, int[] selectedPositionTypes);

    void onPositionChanged(int firstVisibleItemPosition, int lastVisibleItemPosition);

    void onNoItems();

    void onItemsRemoved(List<File> deletedFiles, List<Folder> deletedFolders, String pathFrom);

    void onItemMoved(int selectedIndex, int newIndex);
}
