/*
 * Helpers the My Drive tests share to start the activity and act on it as a person would.
 * Robolectric runs the UI on the main looper, so every tap is followed by idling it. names and row
 * read the RecyclerView's current children through their name TextView, which carries one of two
 * ids depending on the row layout, so both the list and the mosaic work. tapPopupItem walks the
 * window manager's views from the newest one down to find the popup's ListView. Only rows that are
 * currently laid out can be seen or tapped.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * What a person sees and taps on My Drive: the names in the list, an item's row and the shown popup menu.
 */
final class DriveScreen {

    private DriveScreen() {
    }

    /** Starts My Drive (list layout when asked) and waits until the folder is shown. */
    static MyDrive start(boolean list) {
        // Both preferences are written before the activity is built, so it starts in the chosen
        // state; the stored flag is the inverse of list, with true giving the mosaic, as
        // start(false) in LayoutSwitchTest shows.
        PreferencesHelper.saveFirstStart(RuntimeEnvironment.getApplication());
        PreferencesHelper.saveLayoutPreference(RuntimeEnvironment.getApplication(), !list);
        MyDrive activity = Robolectric.buildActivity(MyDrive.class).setup().get();
        // Both conditions are needed: a hidden progress layout alone does not prove the fragment
        // has been attached.
        Wait.until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE
                && activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return activity;
    }

    /** The list shown; its items are the ones a job updates in place before the reload. */
    static MyDriveFragment shown(MyDrive activity) {
        return (MyDriveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps a view and lets the main looper run, as the time between a person's taps does. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Names of the folders and files shown in the list. */
    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A missing list yields an empty result rather than an exception, so a Wait.until on names
        // keeps polling until the layout exists.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = nameOf(list.getChildAt(i));
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The row or tile that shows the name. */
    static View row(Activity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Unlike names, this has no null check: the list must already exist when it is called.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = nameOf(list.getChildAt(i));
            if (text != null && text.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        // Fails with the name, which also covers items that exist but are not currently laid out.
        throw new AssertionError(name + " is not shown");
    }

    /** Taps the more button of the item's row or tile, which opens its context menu. */
    static void openMenu(Activity activity, String name) {
        View row = row(activity, name);
        // Each row layout gives its more button a different id; the first one present is tapped.
        for (int id : new int[]{R.id.menu, R.id.folder_menu, R.id.file_menu}) {
            if (row.findViewById(id) != null) {
                tap(row.findViewById(id));
                return;
            }
        }
        throw new AssertionError(name + " has no more button");
    }

    private static TextView nameOf(View row) {
        for (int id : new int[]{R.id.name, R.id.file_name}) {
            // The instanceof test rejects both a missing view and a view that is not text.
            if (row.findViewById(id) instanceof TextView) {
                return row.findViewById(id);
            }
        }
        return null;
    }

    /** Taps the item of the last shown popup menu. */
    static void tapPopupItem(Activity activity, int itemId) {
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        List<View> views = windows.getViews();
        // Searching from the newest window down makes the most recently shown popup win over older
        // windows.
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView list = findList(views.get(i));
            if (list == null) {
                continue;
            }
            for (int p = 0; p < list.getAdapter().getCount(); p++) {
                if (list.getAdapter().getItem(p) instanceof MenuItem
                        && ((MenuItem) list.getAdapter().getItem(p)).getItemId() == itemId) {
                    // The item's position and id are passed, and no row view is given.
                    list.performItemClick(null, p, itemId);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("No popup menu with item " + itemId);
    }

    /**
     * Depth-first search that returns the first ListView found in the tree.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
