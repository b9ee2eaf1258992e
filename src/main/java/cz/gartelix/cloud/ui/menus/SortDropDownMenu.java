/*
 * Lets the user choose the sort order in a popup. Each choice is stored as a sort code in the
 * preferences, and then the hosting context, which must implement BrowserCallbacks, is told to
 * reload.
 */
package cz.gartelix.cloud.ui.menus;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

public class SortDropDownMenu {

    public static void showMenu(Context context, View v) {
        Logger2.log("showMenu() called with: context = [" + context + "], anchor = [" + v + "]");
        PopupMenu contextMenu = new PopupMenu(context, v);
        contextMenu.inflate(R.menu.sort_drop_down_menu);
        handleMenuItemClick(context, contextMenu);
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) contextMenu.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    private static void handleMenuItemClick(final Context context, PopupMenu contextMenu) {
        Logger2.log("handleMenuItemClick() called with: context = [" + context + "], menu = [" + contextMenu + "]");
        contextMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The codes do not follow menu order: name is 0, modified is 1, type is 2.
                switch (menuItem.getItemId()) {
                    case R.id.menu_sort_by_name:
                        // The preference is written before onReload, so a reload that reads it
                        // gets the new order.
                        PreferencesHelper.saveSortPreference(context, 0);
                        ((BrowserCallbacks)context).onReload();
                        return true;
                    case R.id.menu_sort_by_type:
                        PreferencesHelper.saveSortPreference(context, 2);
                        ((BrowserCallbacks)context).onReload();
                        return true;
                    case R.id.menu_sort_by_modified:
                        PreferencesHelper.saveSortPreference(context, 1);
                        ((BrowserCallbacks)context).onReload();
                        return true;
                }
                // Other IDs return false, leaving the event to the menu's default handling.
                return false;
            }
        });
    }
}
