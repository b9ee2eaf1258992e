/*
 * Shows the overflow popup for one folder or file and turns each choice into an action on that
 * item. showMenu inflates the menu, installs the click handler, and shows the menu through
 * MenuPopupHelper so that icons are forced visible; the open helper is then published in
 * MyDriveFragment.menuPopup. The handler routes detail and download to BrowserCallbacks, copy and
 * move to ProgressCallbacks, and rename, delete and share to dialogs. The context must therefore
 * implement both callback interfaces, and must be an Activity for sharing.
 */
package cz.gartelix.cloud.ui.menus;

import android.app.Activity;
import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.callbacks.ProgressCallbacks;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.ui.dialogs.DeleteDialog;
import cz.gartelix.cloud.ui.dialogs.FileShareDialog;
import cz.gartelix.cloud.ui.dialogs.FolderShareDialog;
import cz.gartelix.cloud.ui.dialogs.RenameFileFolderDialog;
import cz.gartelix.cloud.ui.myDrive.MyDriveFragment;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

public class FileFolderMenu {

    /**
     * position is the item's index among folders or among files, not its list row; itemType is 0
     * for a folder and 2 for a file, as ListAdapter passes them.
     */
    public static void showMenu(Context context, View v, int position, int itemType, Object item) {
        Logger2.log("showMenu() called with: context = [" + context + "], anchor = [" + v + "], position = [" + position + "], itemType = [" + itemType + "], item = [" + item + "]");
        PopupMenu contextMenu = new PopupMenu(context, v);
        contextMenu.inflate(R.menu.file_folder_more_drop_down_menu);
        handleMenuItemClick(context, position, itemType, item, contextMenu);
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) contextMenu.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
        // The open helper stays in MyDriveFragment.menuPopup until the popup is dismissed, which
        // clears it.
        MyDriveFragment.menuPopup = menuHelper;
        menuHelper.setOnDismissListener(() -> MyDriveFragment.menuPopup = null);
    }

    private static void handleMenuItemClick(Context context, int position, int itemType, Object item, PopupMenu contextMenu) {
        Logger2.log("handleMenuItemClick() called with: context = [" + context + "], position = [" + position + "], itemType = [" + itemType + "], item = [" + item + "], menu = [" + contextMenu + "]");
        contextMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_detail:
                    BrowserCallbacks browserCallbacks = (BrowserCallbacks) context;
                    browserCallbacks.onDetail(position, itemType);
                    return true;
                case R.id.menu_download:
                    browserCallbacks = (BrowserCallbacks) context;
                    browserCallbacks.onDownloadItem(position, itemType);
                    return true;
                case R.id.menu_rename:
                    new RenameFileFolderDialog(context).showDialog(position, itemType, item);
                    return true;
                // Copy passes 1 and move passes 0 as the first argument to onCopyOrMove; the other
                // arguments are the same.
                case R.id.menu_copy:
                    ((ProgressCallbacks) context).onCopyOrMove(1, position, itemType);
                    return true;
                case R.id.menu_move_to:
                    ((ProgressCallbacks) context).onCopyOrMove(0, position, itemType);
                    return true;
                case R.id.menu_delete:
                    // The single item is wrapped in one-element arrays, the same shape
                    // SelectionMoreDropDownMenu uses for several items.
                    DeleteDialog.showDialog(context, new int[]{position}, new int[]{itemType}, item);
                    return true;
                case R.id.menu_share:
                    // item is cast by itemType, so it must be a Folder when itemType is 0 and a
                    // File otherwise.
                    if (itemType == 0)
                        new FolderShareDialog((Activity) context, (Folder) item, null);
                    else
                        new FileShareDialog((Activity) context, (File) item);
                    return true;
            }
            // Unhandled IDs return false, so the popup falls back to its default handling.
            return false;
        });
    }
}
