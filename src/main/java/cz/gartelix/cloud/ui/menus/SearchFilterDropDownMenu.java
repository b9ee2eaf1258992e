/*
 * Keeps one search filter popup, built once with every item visible, whose items each report a
 * fixed integer from 0 to 7 to an IntCallback when tapped. A flag per item decides visibility.
 * toggleFilter flips a flag, and the change appears the next time showMenu runs, because showMenu
 * copies every flag onto its item before showing. The same PopupMenu is reused across calls, so
 * hidden items stay hidden until they are toggled back.
 */
package cz.gartelix.cloud.ui.menus;

import android.app.Activity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import cz.gartelix.cloud.callbacks.IntCallback;
import cz.gartelix.cloud.util.SelectionUtils;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

public class SearchFilterDropDownMenu {

    private PopupMenu menu;
    private Activity activity;
    /**
     * Indexed in menu order; true means the item is shown.
     */
    private boolean[] filterEnabled;
    private View anchor;

    public SearchFilterDropDownMenu(Activity activity, View anchor, final IntCallback searchFilterInterface) {
        Logger2.log("SearchFilterDropDownMenu() called with: " + "activity = [" + activity + "], anchor = [" + anchor + "], searchFilterInterface = [" + searchFilterInterface + "]");
        this.activity = activity;
        this.anchor = anchor;
        menu = new PopupMenu(activity, anchor);
        menu.inflate(R.menu.search_filter_menu);
        // One flag per menu item, indexed in menu order. showMenu relies on this array being
        // exactly as long as the menu.
        filterEnabled = new boolean[menu.getMenu().size()];
        // All filters start enabled, so the first showMenu shows every item.
        SelectionUtils.selectAll(filterEnabled);
        setupMenuListener(searchFilterInterface);
    }

    private void setupMenuListener(final IntCallback searchFilterInterface) {
        Logger2.log("setupMenuListener() called with: " + "searchFilterInterface = [" + searchFilterInterface + "]");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The value passed on is fixed per item ID rather than taken from the item's place
                // in the menu, so reordering the menu resource leaves the values unchanged.
                switch (menuItem.getItemId()) {
                    case R.id.search_filter_pdf:
                        searchFilterInterface.onValue(0);
                        return true;
                    case R.id.search_filter_texts:
                        searchFilterInterface.onValue(1);
                        return true;
                    case R.id.search_filter_tables:
                        searchFilterInterface.onValue(2);
                        return true;
                    case R.id.search_filter_images:
                        searchFilterInterface.onValue(3);
                        return true;
                    case R.id.search_filter_videos:
                        searchFilterInterface.onValue(4);
                        return true;
                    case R.id.search_filter_sounds:
                        searchFilterInterface.onValue(5);
                        return true;
                    case R.id.search_filter_presentations:
                        searchFilterInterface.onValue(6);
                        return true;
                    case R.id.search_filter_folders:
                        searchFilterInterface.onValue(7);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void showMenu() {
        Logger2.log("showMenu() called");
        // getItem(i) walks the menu in order, matching how filterEnabled is indexed.
        for (int i = 0; i < filterEnabled.length; i++) {
            menu.getMenu().getItem(i).setVisible(filterEnabled[i]);
        }
        MenuPopupHelper menuHelper = new MenuPopupHelper(activity, (MenuBuilder) menu.getMenu(), anchor);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * filter must be a menu-order index below the item count, or the array access throws.
     */
    public void toggleFilter(int filter) {
        Logger2.log("changeVisibilityOfFilter() called with: filter = [" + filter + "]");
        filterEnabled[filter] = !filterEnabled[filter];
    }
}
