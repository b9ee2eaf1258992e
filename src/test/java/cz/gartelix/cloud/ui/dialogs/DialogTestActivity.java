/*
 * Hosts the dialog tests by taking an AppCompat light theme and acting as the BrowserCallbacks the
 * dialogs reach through their context. Of those callbacks it records only onDelete's arguments;
 * every other callback does nothing.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud2.R;

import java.util.List;

/**
 * Host for the dialog tests: an AppCompat-themed activity that records the BrowserCallbacks the
 * dialogs call on their context.
 */
public class DialogTestActivity extends Activity implements BrowserCallbacks {

    /**
     * Null until onDelete runs, and package-private so the tests read them directly. The arrays
     * are stored as passed, not copied.
     */
    int[] selectedPositions;
    int[] selectedTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views and dialogs built on this
        // context resolve its attributes.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override public void onDelete(int[] positions, int[] types) {
        selectedPositions = positions;
        selectedTypes = types;
    }

    @Override public void onCreateFolder(String name) {}
    @Override public void onRename(String name, int position, int itemType) {}
    @Override public void onCopy(List<File> files, List<Folder> folders, String pathFrom) {}
    @Override public void onDownload(List<File> files, List<Folder> folders, boolean open) {}
    @Override public void onDetail(int position, int itemType) {}
    @Override public void onReload() {}
    @Override public void onMove(List<File> files, List<Folder> folders, String pathFrom) {}
    @Override public void onDownloadItem(int position, int itemType) {}
}
