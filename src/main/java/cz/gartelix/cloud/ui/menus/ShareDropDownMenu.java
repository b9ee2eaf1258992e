/*
 * Asks how an item should be shared with a two-choice popup and reports the choice through a
 * CountCallback.
 */
package cz.gartelix.cloud.ui.menus;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import cz.gartelix.cloud.callbacks.CountCallback;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

public class ShareDropDownMenu {

    /**
     * The share type goes out through onShareType: 0 for read-only, 1 for write. The popup is shown as
     * soon as the object is built.
     */
    public ShareDropDownMenu(Context context, View v, final CountCallback shareTypeInterface) {
        Logger2.log("ShareDropDownMenu() called with: context = [" + context + "], anchor = [" + v + "], shareTypeInterface = [" + shareTypeInterface + "]");
        PopupMenu contextMenu = new PopupMenu(context, v);
        contextMenu.inflate(R.menu.share_drop_down_menu);
        // The listener is attached before the popup is shown, so even the first tap is handled.
        contextMenu.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.menu_share_read_only:
                    shareTypeInterface.onShareType(0);
                    return true;
                case R.id.menu_share_write:
                    shareTypeInterface.onShareType(1);
                    return true;
            }
            // Any other item ID returns false and leaves the event unhandled.
            return false;
        });
        // MenuPopupHelper is used instead of contextMenu.show() so that setForceShowIcon can
        // display the item icons.
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) contextMenu.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }
}
