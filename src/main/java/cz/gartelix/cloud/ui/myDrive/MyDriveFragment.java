package cz.gartelix.cloud.ui.myDrive;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.gartelix.cloud.callbacks.BooleanArrayCallback;
import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.callbacks.PositionCallback;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud.util.SelectionUtils;
import cz.gartelix.cloud.util.ViewActionListener;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.ui.adapters.ListAdapter;
import cz.gartelix.cloud.ui.adapters.MosaicAdapter;
import cz.gartelix.cloud2.R;

import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for displaying files and folders. It supports displaying of items in list and mosaic mode.
 */
public class MyDriveFragment extends Fragment implements FileListAccess, ViewActionListener {

    private static final String TAG = MyDriveFragment.class.getSimpleName();

    /**
     * Static, so every instance of this fragment shares one menu popup; onConfigurationChanged
     * calls into it only when it is non-null.
     */
    public static MenuPopupHelper menuPopup;

    public Context context;
    public MosaicAdapter mosaicAdapter;
    public ListAdapter listAdapter;
    public LinearLayoutManager listLayoutManager;
    public StaggeredGridLayoutManager mosaicLayoutManager;

    @BindView(R.id.recycler_view)
    RecyclerView rvDrive;

    /**
     * Pending layout request: 0 none, 1 mosaic, 2 list. The display methods set it while the view
     * doesn't exist yet, and callOnCreate consumes it and resets it to 0.
     */
    private int layoutMode = 0;
    // Set when white space was requested before the view was created.
    private boolean whiteSpacePending = false;
    boolean selectionMode = false;
    boolean pasteMode = false;
    /**
     * Parallel to folderContent's folder and file lists by index. startSelection allocates them;
     * until then they are null, so every selection path needs it to have run first.
     */
    boolean[] selectedFolders;
    boolean[] selectedFiles;
    /**
     * Set only when the mosaic layout is displayed. recalculateFilePosition divides by it in
     * mosaic mode, so that layout must have been shown first.
     */
    int columnCount;
    public FolderContent folderContent = null;
    View rootView = null;
    public BooleanArrayCallback selectionChangeListener = null;

    /**
     * The content travels in the fragment arguments, so the framework hands it back when it
     * recreates the fragment.
     */
    public static MyDriveFragment newInstance(FolderContent folderContent) {
        a_2.a("newInstance() called with: folderContent = [" + folderContent + "]");

        MyDriveFragment myDriveFragment = new MyDriveFragment();

        Bundle args = new Bundle();
        args.putSerializable("folder_content", folderContent);
        myDriveFragment.setArguments(args);

        return myDriveFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        a_2.a("onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");

        rootView = inflater.inflate(R.layout.fragment_my_drive, container, false);

        context = getActivity();

        ButterKnife.bind(this, rootView);

        // Content is re-read from the arguments on every view creation, replacing the in-memory
        // instance.
        if (getArguments() != null) {
            folderContent = (FolderContent) getArguments().getSerializable("folder_content");
        }

        // The stored preference decides only when no layout is pending: true gives mosaic (1),
        // false gives list (2).
        if (layoutMode == 0) {
            layoutMode = PreferencesHelper.loadLayoutPreference(context) ? 1 : 2;
        }

        // Must run after rootView is set and the views are bound; with rootView null the display
        // methods would only record a pending mode again.
        callOnCreate();

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        a_2.a("onConfigurationChanged() called with: newConfig = [" + newConfig + "]");

        // The layout is rebuilt with a fresh manager and adapter because the grid column resource
        // may differ in the new configuration.
        super.onConfigurationChanged(newConfig);

        /* Redisplay the layout in the preferred mode. */
        if (!PreferencesHelper.loadLayoutPreference(context)) {
            displayListLayout();
        } else {
            displayMosaicLayout();
        }

        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    /**
     * Method starts selection mode. Selected item is checked, if specified.
     *
     * @param position Position of selected item, -2 selects all items, -1 selects nothing.
     */
    public void startSelection(int position) {
        a_2.a("startSelection() called with: position = [" + position + "]");

        // Reallocates both arrays from the current content, so any earlier selection is dropped.
        initFields();
        selectionMode = true;

        switch (position) {
            case -2:
                SelectionUtils.selectAll(selectedFolders);
                SelectionUtils.selectAll(selectedFiles);
                break;

            case -1:
                break;

            // Other values are adapter positions: below the folder count they index folders, and
            // the rest are mapped to a file index.
            default:
                if (position < selectedFolders.length) {
                    selectedFolders[position] = true;
                } else {
                    selectedFiles[recalculateFilePosition(position)] = true;
                }
                break;
        }

        // Branches on the stored preference each time, not on which adapter exists; the adapter
        // for that preference must already have been created.
        if (!PreferencesHelper.loadLayoutPreference(context)) {
            listAdapter.startSelectionMode(selectedFolders, selectedFiles);
        } else {
            mosaicAdapter.startSelectionMode(selectedFolders, selectedFiles);
        }

        if (selectionChangeListener != null) {
            selectionChangeListener.onArraysChanged(selectedFiles, selectedFolders);
        }
    }

    /**
     * Ends selection mode and unselects all items.
     */
    public void endSelection() {
        a_2.a("endSelection() called");

        // Cleared in place rather than reallocated, so anything holding the same array references
        // sees every entry false.
        selectionMode = false;
        SelectionUtils.unselectAll(selectedFolders);
        SelectionUtils.unselectAll(selectedFiles);

        /* Notify adapter about changes to recyclerview */
        if (!PreferencesHelper.loadLayoutPreference(context)) {
            listAdapter.endSelectionMode();
            listAdapter.notifyDataSetChanged();
        } else {
            mosaicAdapter.endSelectionMode();
            mosaicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the callback on selection changes.
     *
     * @param selectionChangeListener Callback on selection changes.
     */
    public void setSelectionChangeInterface(BooleanArrayCallback selectionChangeListener) {
        a_2.a("setSelectionChangeInterface() called with: selectionChangeInterface = [" + selectionChangeListener + "]");

        this.selectionChangeListener = selectionChangeListener;
    }

    /**
     * Toggles: when every folder and file is already selected, all are cleared; otherwise all are
     * selected. E.g. 2 of 3 selected becomes all 3 selected.
     */
    public void selectAll() {
        a_2.a("selectAll() called");

        // Check if all files and folders are selected. If so, unselect them all. If some isn't selected, select them all.
        if (SelectionUtils.allSelected(selectedFolders) && SelectionUtils.allSelected(selectedFiles)) {
            SelectionUtils.unselectAll(selectedFolders);
            SelectionUtils.unselectAll(selectedFiles);
        } else {
            SelectionUtils.selectAll(selectedFolders);
            SelectionUtils.selectAll(selectedFiles);
        }

        /* Notify adapter about changes to recyclerview */
        if (!PreferencesHelper.loadLayoutPreference(context)) {
            listAdapter.selectAll();
        } else {
            mosaicAdapter.selectAll();
        }

        /* Notify the selection listener. */
        if (selectionChangeListener != null) {
            selectionChangeListener.onArraysChanged(selectedFiles, selectedFolders);
        }
    }

    /**
     * Lets adapter know that paste mode started.
     */
    public void startPasteMode() {
        a_2.a("startPasteMode() called");

        pasteMode = true;

        /* Notify adapter about changes to recyclerview. */
        if (!PreferencesHelper.loadLayoutPreference(context)) {
            listAdapter.startPasteMode();
        } else {
            mosaicAdapter.startPasteMode();
        }
    }

    /**
     * Ends paste mode and lets adapter know about it.
     */
    public void endPasteMode() {
        a_2.a("endPasteMode() called");

        pasteMode = false;

        /* Notify adapter about changes to recyclerview. */
        if (!PreferencesHelper.loadLayoutPreference(context)) {
            listAdapter.endPasteMode();
        } else {
            mosaicAdapter.endPasteMode();
        }
    }

    /**
     * Method calculates position of files in {@link FolderContent#getFiles()} from the adapter position.
     * In mosaic layout the offset of empty items filling the last row of folders is taken into account.
     *
     * @param wrongIndex Position obtained from {@link MosaicAdapter} or {@link ListAdapter}.
     * @return Correct position to {@link FolderContent#getFiles()}.
     */
    private int recalculateFilePosition(int wrongIndex) {
        a_2.a("recalculateFilePosition() called with: wrongIndex = [" + wrongIndex + "]");

        if (!PreferencesHelper.loadLayoutPreference(context)) {
            // List positions sit one further past the folders. E.g. with 3 folders, position 5
            // gives 5 - 3 - 1 = file 1.
            return wrongIndex - selectedFolders.length - 1;
        }

        int spaceItemsOffset = 0;
        // Blank cells pad the last folder row in the grid. E.g. 5 folders and 3 columns: 5 % 3 =
        // 2, so the offset is 1 and position 6 gives 6 - 5 - 1 = file 0. A full last row needs no
        // padding.
        if (selectedFolders.length % columnCount != 0) {
            spaceItemsOffset = columnCount - (selectedFolders.length % columnCount);
        }

        return wrongIndex - selectedFolders.length - spaceItemsOffset;
    }

    /**
     * Initialize and reset arrays for selection.
     */
    private void initFields() {
        a_2.a("initFields() called");

        // Sizes follow folderContent, which must be non-null here.
        selectedFolders = new boolean[folderContent.getFolders().size()];
        selectedFiles = new boolean[folderContent.getFiles().size()];

        for (int i = 0; i < selectedFolders.length; i++) {
            selectedFolders[i] = false;
        }
        for (int i = 0; i < selectedFiles.length; i++) {
            selectedFiles[i] = false;
        }
    }

    /**
     * Displays the pending list or mosaic layout after the view is created.
     * Also adds the pending white space to the end of recyclerview.
     */
    private void callOnCreate() {
        a_2.a("callOnCreate() called");

        // Resetting to 0 before displaying lets the next onCreateView consult the preference
        // again; rootView is already set, so the display call doesn't re-queue.
        switch (layoutMode) {
            case 1:
                layoutMode = 0;
                displayMosaicLayout();
                break;

            case 2:
                layoutMode = 0;
                displayListLayout();
                break;
        }

        // The flag is never cleared, so the padding is reapplied on every later view creation as
        // well.
        if (whiteSpacePending) {
            addWhiteSpace();
        }
    }

    /**
     * Displays mosaic layout mode.
     */
    public void displayMosaicLayout() {
        a_2.a("displayMosaicLayout() called");

        // If the view isn't created yet, remember the layout mode for later.
        if (rootView == null) {
            // rootView is only assigned in onCreateView, so this path runs only before the first
            // view creation.
            layoutMode = 1;
            return;
        }

        // Specify grid layout manager
        columnCount = getResources().getInteger(R.integer.grid_columns);
        Log.d(TAG, "Displaying mosaic mode on " + FileUtils.getScreenSizeName(getContext())
                + " screen in " + FileUtils.getScreenOrientationString(getActivity().getWindowManager())
                + " mode with " + columnCount + " columns.");
        // A new manager and adapter are built on every call, and the adapter takes the current
        // folderContent.
        mosaicLayoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);

        // Items have a fixed size
        rvDrive.setHasFixedSize(true);
        rvDrive.setLayoutManager(mosaicLayoutManager);

        // Specify an adapter
        mosaicAdapter = new MosaicAdapter(context, folderContent, columnCount, this);
        rvDrive.setAdapter(mosaicAdapter);

        // Fill the adapter if selection mode
        if (selectionMode) {
            // The fresh adapter starts without selection state, so the current arrays are handed
            // to it again.
            mosaicAdapter.startSelectionMode(selectedFolders, selectedFiles);
        }
    }

    /**
     * Displays list layout mode.
     */
    public void displayListLayout() {
        a_2.a("displayListLayout() called");

        // If the view isn't created yet, remember the layout mode for later.
        if (rootView == null) {
            layoutMode = 2;
            return;
        }

        // Items have a fixed size
        rvDrive.setHasFixedSize(true);

        // Use a linear layout manager
        listLayoutManager = new LinearLayoutManager(context);
        rvDrive.setLayoutManager(listLayoutManager);

        // Specify an adapter
        listAdapter = new ListAdapter(context, folderContent, this);
        rvDrive.setAdapter(listAdapter);

        // Fill the adapter if selection mode
        if (selectionMode) {
            listAdapter.startSelectionMode(selectedFolders, selectedFiles);
        }
    }

    @Override
    public void onFolderClick(View v, int index) {
        a_2.a("recyclerViewFolderClicked() called with: v = [" + v + "], index = [" + index + "]");

        // Here index is a position in the folder list, not an adapter position.
        if (selectionMode) {
            selectedFolders[index] = !selectedFolders[index];

            if (selectionChangeListener != null) {
                selectionChangeListener.onArraysChanged(selectedFiles, selectedFolders);
            }
        } else {
            String pathToFolder = folderContent.getFolders().get(index).getPath();

            // Opening a folder means saving its path and letting the activity reload; the context
            // must implement BrowserCallbacks.
            PreferencesHelper.saveFolderPath(context, pathToFolder);

            ((BrowserCallbacks) context).onReload();
        }
    }

    @Override
    public void onFileClick(View v, int index) {
        a_2.a("recyclerViewFileClicked() called with: v = [" + v + "], index = [" + index + "]");

        // Here index is a position in the file list; outside selection mode the file is opened.
        if (selectionMode) {
            selectedFiles[index] = !selectedFiles[index];

            if (selectionChangeListener != null) {
                selectionChangeListener.onArraysChanged(selectedFiles, selectedFolders);
            }
        } else {
            openClickedFile(folderContent.getFiles().get(index));
        }
    }

    @Override
    public void onItemLongClick(View v, int index) {
        a_2.a("recyclerViewFileLongClicked() called with: v = [" + v + "], position = [" + index + "]");

        // Reports the position only outside both selection and paste mode; the context must
        // implement PositionCallback.
        if (!selectionMode && !pasteMode) {
            ((PositionCallback) context).onPosition(index);
        }
    }

    /**
     * Opens file if clicked on it.
     *
     * @param file File to be operated with, the data are passed to the parent activity.
     */
    private void openClickedFile(File file) {
        a_2.a("openClickedFile() called with: file = [" + file + "]");

        // Sends a single file with an empty folder list; the true flag sets this apart from the
        // download in SelectionBar, which passes false.
        List<File> files = new ArrayList<>();
        ArrayList<Folder> folders = new ArrayList<>();
        files.add(file);

        // Item operation is passed to parent activity.
        ((BrowserCallbacks) context).onDownload(files, folders, true);
    }

    /**
     * Adds new folder to arraylist in {@link FolderContent} and refresh adapter's content.
     * @param newFolder New created folder.
     */
    @Override
    public void addFolder(Folder newFolder) {
        a_2.a("addFolder() called with: newFolder = [" + newFolder + "]");

        // The folder is appended to the list in place; adapters and selection arrays catch up only
        // after the activity reloads.
        List<Folder> folders = folderContent.getFolders();
        folders.add(newFolder);
        folderContent.setFolders(folders);

        refreshList();
    }

    /**
     * Returns folder at given position from {@link FolderContent#getFolders()} list.
     * @param position Position in the list.
     * @return Folder at given position in folder list.
     */
    @Override
    public Folder getFolder(int position) {
        a_2.a("getFolderAtPosition() called with: position = [" + position + "]");

        // Positions at or past the end return null; only the upper bound is checked.
        if (position < folderContent.getFolders().size())
            return folderContent.getFolders().get(position);

        return null;
    }

    /**
     * Returns file at given position from {@link FolderContent#getFiles()} list.
     * @param position Position in the list.
     * @return File at given position in file list.
     */
    @Override
    public File getFile(int position) {
        a_2.a("getFileAtPosition() called with: position = [" + position + "]");

        if (position < folderContent.getFiles().size()) {
            return folderContent.getFiles().get(position);
        }

        return null;
    }

    /**
     * Removes folder from {@link FolderContent#getFolders()} list at given position.
     * @param position Position in the list.
     */
    @Override
    public void removeFolder(int position) {
        a_2.a("removeFolderAtPosition() called with: position = [" + position + "]");

        // Out-of-range positions are ignored; the adapter is not notified, and the selection
        // arrays keep their old length.
        if (position < folderContent.getFolders().size()) {
            folderContent.getFolders().remove(position);
        }
    }

    /**
     * Removes file from {@link FolderContent#getFiles()} list at given position.
     * @param position Position in the list.
     */
    @Override
    public void removeFile(int position) {
        a_2.a("removeFileAtPosition() called with: position = [" + position + "]");

        // Removes a file from the list; out-of-range positions are ignored and nothing is
        // refreshed.
        if (position < folderContent.getFiles().size()) {
            folderContent.getFiles().remove(position);
        }
    }

    /**
     * Asks the parent activity to refresh the layout and content.
     */
    @Override
    public void refreshList() {
        a_2.a("refreshLayoutAndContent() called");

        ((BrowserCallbacks) context).onReload();
    }

    /**
     * Method adds a white space to the end of {@link RecyclerView} so the FAB doesn't cover the last row of items.
     */
    public void addWhiteSpace() {
        a_2.a("addWhiteSpace() called");

        // Without a bound view, the request is deferred to callOnCreate.
        if (rvDrive != null) {
            // Disabling clipping lets items scroll into the 90dp bottom padding instead of being
            // cut off at it.
            rvDrive.setClipToPadding(false);
            rvDrive.setPadding(0, 0, 0, (int) FileUtils.convertDpToPixel(90.0F, getContext()));
        } else {
            whiteSpacePending = true;
        }
    }
}
