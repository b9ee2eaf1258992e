package cz.gartelix.cloud.ui.myDrive;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cz.gartelix.cloud.callbacks.BooleanArrayCallback;
import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.callbacks.ProgressCallbacks;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.ui.menus.SelectionMoreDropDownMenu;
import cz.gartelix.cloud2.R;

import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Class handles the selection bar at the bottom of activity {@link MyDrive}.
 */
public class SelectionBar implements BooleanArrayCallback {

    private static final String TAG = SelectionBar.class.getSimpleName();

    private Context context;
    private FileListAccess fileFolderOperations;

    @BindView(R.id.selection_root)
    LinearLayout llRoot;
    @BindView(R.id.selection_items)
    TextView tvSelected;
    @BindView(R.id.selection_context)
    LinearLayout llSelection;
    @BindView(R.id.paste_context)
    LinearLayout llPaste;
    @BindView(R.id.selection_more)
    ImageView ivMore;

    /**
     * Null until onArraysChanged first runs; download, copy and more act on whatever arrays were
     * last delivered.
     */
    private boolean[] selectedFiles = null;
    private boolean[] selectedFolders = null;

    SelectionBar(Context context) {
        a_2.a("SelectionBar() called with: context = [" + context + "]");

        this.context = context;

        // Binds against the activity's view tree, so the context must be an Activity that contains
        // these ids; elsewhere it is also cast to BrowserCallbacks and ProgressCallbacks.
        ButterKnife.bind(this, (Activity) context);
    }

    /**
     * This method is used as onClickListener on download selected button and downloads items on once.
     */
    @OnClick(R.id.selection_download)
    void downloadSelected() {
        a_2.a("downloadSelected() called");

        // Item type 2 means files and 0 means folders, as convertSelectedToList expects. The
        // false flag tells the activity this is a download rather than an open.
        List<File> files = convertSelectedToList(selectedFiles, 2);
        List<Folder> folders = convertSelectedToList(selectedFolders, 0);

        ((BrowserCallbacks) context).onDownload(files, folders, false);
    }

    /**
     * Starts paste mode for copying the selected items, or tells the user that nothing is selected.
     */
    @OnClick(R.id.selection_copy)
    void copySelected() {
        a_2.a("copySelected() called");

        // Nothing is selected when neither array yields any positions.
        if (FileUtils.selectedToPositions(selectedFiles).length == 0 &&
                FileUtils.selectedToPositions(selectedFolders).length == 0) {
            Toast.makeText(context, R.string.nothing_selected, Toast.LENGTH_SHORT).show();
        } else {
            // Operation 1 is the one that pasteSelected sends to onCopy.
            startPasteMode(1, selectedFiles, selectedFolders);
        }
    }

    /**
     * Shows {@link SelectionMoreDropDownMenu} to the user trough which
     * additional operations can be executed on the selection.
     */
    @OnClick(R.id.selection_more)
    void handleMore() {
        a_2.a("handleMore() called");

        Log.d(TAG, "handleMore() called");

        // Show the selection more menu
        new SelectionMoreDropDownMenu(context, this, ivMore, selectedFiles, selectedFolders);
    }

    /**
     * Displays selection bar.
     */
    void displaySelectionBar() {
        a_2.a("displaySelectionBar() called");

        llRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Hides selection bar.
     */
    void hideSelectionBar() {
        a_2.a("hideSelectionBar() called");

        llRoot.setVisibility(View.GONE);
    }

    /**
     * Changes bottom bar to paste bar, which paste all the selected items at once.
     * Setups the action on paste button respecting opened operation (move or copy files).
     *
     * @param operation Integer value that identify operation (copy or move) that should be executed after redirection to paste location.
     */
    public void startPasteMode(int operation, boolean[] selectedFiles, boolean[] selectedFolders) {
        // Items are resolved to objects here, while the positions still refer to the source
        // folder's listing; after navigating to the destination, the same positions would point at
        // other items.
        a_2.a("startPasteMode() called with: operation = [" + operation + "], selectedFiles = [" + selectedFiles + "], selectedFolders = [" + selectedFolders + "]");

        // Save the selected items to work with
        onArraysChanged(selectedFiles, selectedFolders);

        // Get items to work with from position
        final List<File> files = convertSelectedToList(selectedFiles, 2);
        // The saved path is read below, before the user navigates away, so it names the source
        // folder.
        final List<Folder> folders = convertSelectedToList(selectedFolders, 0);

        ((ProgressCallbacks) context).onPasteModeStarted();

        // Get the path the items are taken from
        final String selectedPath = PreferencesHelper.loadFolderPath(context);

        // Switch layouts
        llSelection.setVisibility(View.GONE);
        // Each start replaces the paste listener, which captures the lists and source path built
        // above.
        llPaste.setVisibility(View.VISIBLE);

        // Setup the paste button
        llPaste.setOnClickListener(v -> pasteSelected(operation, files, folders, selectedPath));
    }

    /**
     * Ends the paste mode started by {@link #startPasteMode(int, boolean[], boolean[])} through the parent activity.
     */
    public void endPasteMode() {
        // Only notifies the activity; the bar itself is restored by endPasteModeFromActivity.
        a_2.a("endPasteMode() called");

        ((ProgressCallbacks) context).onPasteModeEnded();
    }

    /**
     * Called from parent activity to end the paste mode.
     */
    void endPasteModeFromActivity() {
        // Removing the listener also releases the captured item lists.
        a_2.a("endPasteModeFromActivity() called");

        // Remove the paste action
        llPaste.setOnClickListener(null);

        llPaste.setVisibility(View.GONE);
        llSelection.setVisibility(View.VISIBLE);

        hideSelectionBar();
    }

    /**
     * {@link MyDrive} respond to paste operation, represented by operation. Unknown operation is ignored.
     *
     * @param operation Operation id that shows what operation should be executed.
     */
    private void pasteSelected(int operation, List<File> files, List<Folder> folders, String selectedPath) {
        // 1 goes to onCopy and 0 to onMove; any other value does nothing.
        a_2.a("pasteSelected() called with: operation = [" + operation + "], files = [" + files + "], folders = [" + folders + "], pathFrom = [" + selectedPath + "]");

        // Parent activity takes care of paste operation
        if (operation == 1) {
            ((BrowserCallbacks) context).onCopy(files, folders, selectedPath);
        } else if (operation == 0) {
            ((BrowserCallbacks) context).onMove(files, folders, selectedPath);
        }
    }

    /**
     * Stores the current selection and shows appropriate text of items selected in the bar.
     *
     * @param selectedFiles   Array of boolean sharing information about selected files.
     * @param selectedFolders Array of boolean sharing information about selected folders.
     */
    @Override
    public void onArraysChanged(boolean[] selectedFiles, boolean[] selectedFolders) {
        a_2.a("onSelectionChange() called with: selectedFiles = [" + selectedFiles + "], selectedFolders = [" + selectedFolders + "]");

        this.selectedFiles = selectedFiles;
        this.selectedFolders = selectedFolders;

        // Count items
        int allItems = totallySelected(selectedFiles, selectedFolders);

        // The count is passed twice: once to pick the plural form and once as the format argument.
        tvSelected.setText(this.context.getResources().getQuantityString(R.plurals.selected_items, allItems, allItems));
    }

    /**
     * Method returns the total number of selected files and folders.
     *
     * @param selectedFiles   The array of selected files.
     * @param selectedFolders The array of selected folders.
     * @return The total number of selected files and folders.
     */
    private int totallySelected(boolean[] selectedFiles, boolean[] selectedFolders) {
        a_2.a("totallySelected() called with: selectedFiles = [" + selectedFiles + "], selectedFolders = [" + selectedFolders + "]");

        int allItems = 0;

        // Both arrays must be non-null here.
        for (boolean selected : selectedFiles) {
            if (selected) {
                allItems++;
            }
        }

        for (boolean selected : selectedFolders) {
            if (selected) {
                allItems++;
            }
        }

        return allItems;
    }

    /**
     * Setter for reference to {@link #fileFolderOperations}. It is needed, because items are obtained from their positions.
     *
     * @param fileFolderOperations The callback that allow work with items directly by position.
     */
    void setFileFolderOperations(FileListAccess fileFolderOperations) {
        a_2.a("setFileFolderOperations() called with: folderFileOperationsInterface = [" + fileFolderOperations + "]");

        this.fileFolderOperations = fileFolderOperations;
    }

    /**
     * Function obtains items based on array of boolean from array of positions and methods of {@link FileListAccess}.
     *
     * @param selected The array containing information, if item is in selection or not.
     * @param itemType The type of item, 0 for folders and 2 for files.
     * @return The list of selected items.
     */
    private <T> List<T> convertSelectedToList(boolean[] selected, int itemType) {
        a_2.a("convertSelectedToList() called with: selected = [" + selected + "], itemType = [" + itemType + "]");

        int[] selectedIndexes = FileUtils.selectedToPositions(selected);
        List<T> itemsList = new ArrayList<>();

        // Indexes are positions in the folder or file list. getFolder and getFile return null past
        // the end, so the list can contain nulls.
        for (int index : selectedIndexes) {
            switch (itemType) {
                case 0:
                    // fileFolderOperations must have been set through setFileFolderOperations
                    // first.
                    itemsList.add((T) fileFolderOperations.getFolder(index));
                    break;

                case 2:
                    itemsList.add((T) fileFolderOperations.getFile(index));
                    break;

                // An unknown type logs once per selected index and returns an empty list.
                default:
                    Log.w(TAG, "Unsupported conversion with convertSelectedToList()");
            }
        }

        return itemsList;
    }
}
