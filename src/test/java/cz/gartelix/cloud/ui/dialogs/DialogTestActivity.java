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

    int[] selectedPositions;
    int[] selectedTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override public void onItemsSelected(int[] positions, int[] types) {
        selectedPositions = positions;
        selectedTypes = types;
    }

    @Override public void onPathChanged(String currentPath) {}
    @Override public void onNameChanged(String name, int position, int itemType) {}
    @Override public void onItemsLoaded(List<File> files, List<Folder> folders, String path) {}
    @Override public void onItemsUpdated(List<File> files, List<Folder> folders, boolean emptyList) {}
    @Override public void onPositionChanged(int position, int itemType) {}
    @Override public void onNoItems() {}
    @Override public void onItemsRemoved(List<File> files, List<Folder> folders, String token) {}
    @Override public void onItemMoved(int position, int itemType) {}
}
