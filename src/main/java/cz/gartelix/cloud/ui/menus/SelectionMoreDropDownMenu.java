/*
 * Offers cut and delete for the current multi-selection in a popup that is shown as soon as the
 * object is built. Both actions take per-item selection flags for files and folders. When neither
 * array has a selected entry, they show a nothing-selected toast. Otherwise cut starts paste mode
 * on the SelectionBar, and delete opens DeleteDialog with matching position and type arrays.
 */
package cz.gartelix.cloud.ui.menus;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.Toast;

import cz.gartelix.cloud.ui.dialogs.DeleteDialog;
import cz.gartelix.cloud.ui.myDrive.SelectionBar;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

public class SelectionMoreDropDownMenu {

    public SelectionMoreDropDownMenu(final Context context, final SelectionBar selectionBar, View v, final boolean[] files, final boolean[] folders) {
        Logger2.log("SelectionMoreDropDownMenu() called with: context = [" + context + "], selectionBar = [" + selectionBar + "], anchor = [" + v + "], files = [" + files + "], folders = [" + folders + "]");
        PopupMenu contextMenu = new PopupMenu(context, v);
        contextMenu.inflate(R.menu.selection_more_drop_down_menu);
        contextMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_selection_cut:
                    cutSelected(context, selectionBar, files, folders);
                    return true;
                case R.id.menu_selection_delete:
                    deleteSelected(context, files, folders);
                    return true;
            }
            return false;
        });
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) contextMenu.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    private static void cutSelected(Context context, SelectionBar selectionBar, boolean[] files, boolean[] folders) {
        Logger2.log("cutSelected() called with: context = [" + context + "], selectionBar = [" + selectionBar + "], selectedFiles = [" + files + "], selectedFolders = [" + folders + "]");
        if (FileUtils.selectedToPositions(files).length == 0 && FileUtils.selectedToPositions(folders).length == 0) {
            Toast.makeText(context, R.string.nothing_selected, Toast.LENGTH_SHORT).show();
        } else {
            // 0 is passed as the mode, the same value FileFolderMenu sends for a move.
            selectionBar.startPasteMode(0, files, folders);
        }
    }

    private static void deleteSelected(Context context, boolean[] files, boolean[] folders) {
        Logger2.log("deleteSelected() called with: context = [" + context + "], selectedFiles = [" + files + "], selectedFolders = [" + folders + "]");
        if (FileUtils.selectedToPositions(files).length == 0 && FileUtils.selectedToPositions(folders).length == 0) {
            Toast.makeText(context, R.string.nothing_selected, Toast.LENGTH_SHORT).show();
        } else {
            int[] filePositions = FileUtils.selectedToPositions(files);
            // File positions come first, then folder positions, and the type array below must
            // follow that order.
            int[] positions = FileUtils.concatenateArrays(filePositions, FileUtils.selectedToPositions(folders));
            // files come first (type 2), followed by folders (type 0)
            int[] types = new int[positions.length];
            // With two files and one folder selected, positions has three entries and types
            // becomes [2, 2, 0].
            for (int i = 0; i < filePositions.length; i++) {
                types[i] = 2;
            }
            for (int i = filePositions.length; i < types.length; i++) {
                types[i] = 0;
            }
            // No single item object stands for several items, so null is passed.
            DeleteDialog.showDialog(context, positions, types, null);
        }
    }
}
