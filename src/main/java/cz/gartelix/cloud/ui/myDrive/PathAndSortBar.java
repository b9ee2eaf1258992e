package cz.gartelix.cloud.ui.myDrive;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.gartelix.cloud.callbacks.BrowserCallbacks;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud.util.ViewUtils;
import cz.gartelix.cloud.ui.menus.SortDropDownMenu;
import cz.gartelix.cloud2.R;

import g.a.a_2;

import java.util.Arrays;

/**
 * Class displays path of currently opened folder in {@link MyDrive} and its sort bar.
 */
class PathAndSortBar {

    private Context context;
    private LinearLayout rootLayout;
    private LinearLayout pathRootLayout;
    private LinearLayout sortMenuLayout;
    private HorizontalScrollView pathScrollView;

    PathAndSortBar(Context context, LinearLayout rootLayout, LinearLayout pathRootLayout, LinearLayout sortMenuLayout,
                   HorizontalScrollView pathScrollView) {
        a_2.a("PathAndSortBar() called with: context = [" + context + "], llRoot = [" + rootLayout + "], " +
                "llPathRoot = [" + pathRootLayout + "], llSortMenu = [" + sortMenuLayout + "], svScroll = [" + pathScrollView + "]");

        this.context = context;
        this.rootLayout = rootLayout;
        this.pathRootLayout = pathRootLayout;
        this.sortMenuLayout = sortMenuLayout;
        this.pathScrollView = pathScrollView;

        // The sort click listener is attached once, at construction.
        handleSort();
    }

    /**
     * Method rebuilds the path bar from the saved folder path and scrolls it to the end.
     */
    void changePath() {
        // The bar is rebuilt from scratch each time. For n path segments it reads: root, divider,
        // segment 1, divider, and so on up to segment n.
        a_2.a("changePath() called");

        // Remove all views
        pathRootLayout.removeAllViews();

        // Divide the path into array of strings
        String[] pathArray = FileUtils.splitPath(PreferencesHelper.loadFolderPath(context));

        // The first item is root, which need to be inflated even if there is no other item to the list.
        inflateRoot();

        // The divider after root is added before the null check, so even an empty path shows root
        // followed by a divider.
        inflateDivider();

        if (pathArray == null) {
            return;
        }

        for (int i = 0; i < pathArray.length; i++) {
            if (i > 0) {
                inflateDivider();
            }

            // Every segment receives the saved path up to and including itself.
            inflatePathItem(pathArray[i], "/" + TextUtils.join("/", Arrays.copyOf(pathArray, i + 1)) + "/");
        }

        // Posting with a 25 ms delay lets the new children lay out before scrolling right to the
        // deepest folder.
        pathScrollView.postDelayed(() -> pathScrollView.fullScroll(View.FOCUS_RIGHT), 25);
    }

    /**
     * Method inflate the divider text view between item in path.
     */
    private void inflateDivider() {
        a_2.a("inflateDivider() called");

        LinearLayout.LayoutParams layoutTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // LayoutParams: android:layout_width=wrap_content
        TextView divider = new TextView(context); // Text Label
        divider.setLayoutParams(layoutTextParams);
        divider.setText("/");
        divider.setTextSize(16);
        ViewUtils.setMargins(divider, 5, 0, 5, 0);
        pathRootLayout.addView(divider);
    }

    /**
     * Method inflate new text view as the item in path. The item is clickable and redirects in path when clicked on it.
     *
     * @param item       The item (named as it exists in the server side), that will be shown to user.
     * @param folderPath The path to the item, will be used for operation with files and folders.
     */
    private void inflatePathItem(String item, String folderPath) {
        a_2.a("inflatePathItem() called with: item = [" + item + "], folderPath = [" + folderPath + "]");

        LinearLayout.LayoutParams layoutTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // LayoutParams: android:layout_width=wrap_content
        TextView textLabel = new TextView(context); // Text Label
        textLabel.setLayoutParams(layoutTextParams);
        textLabel.setText(item);
        textLabel.setTextSize(16);
        textLabel.setTextColor(ContextCompat.getColor(context, R.color.colorDarkBlue));
        ViewUtils.setMargins(textLabel, 5, 0, 5, 0);
        textLabel.setOnClickListener(v -> goToPath(item, folderPath));
        pathRootLayout.addView(textLabel);
    }

    /**
     * Method inflates the root item of path header. The item is clickable and direct to path root, after click.
     */
    private void inflateRoot() {
        a_2.a("inflateRoot() called");

        LinearLayout.LayoutParams layoutTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // LayoutParams: android:layout_width=wrap_content
        TextView textLabel = new TextView(context); // Text Label
        textLabel.setLayoutParams(layoutTextParams);
        textLabel.setText(context.getString(R.string.my_drive));
        textLabel.setTextSize(16);
        textLabel.setTextColor(ContextCompat.getColor(context, R.color.colorDarkBlue));
        ViewUtils.setMargins(textLabel, 5, 0, 5, 0);
        textLabel.setOnClickListener(v -> {
            // "/" is the root path.
            PreferencesHelper.saveFolderPath(context, "/");

            // Redirect to the path
            ((BrowserCallbacks) context).onReload();
        });
        pathRootLayout.addView(textLabel);
    }

    /**
     * Method redirects to the path user clicked at. The new path ends with the clicked item followed by one character.
     *
     * @param item       The item that should become the last item in the path.
     * @param folderPath The path to the selected item.
     */
    private void goToPath(String item, String folderPath) {
        a_2.a("goToPath() called with: item = [" + item + "], folderPath = [" + folderPath + "]");

        // folderPath ends with the item and "/": lastIndexOf finds it there, e.g. "/ab/b/" and "b"
        // give substring(0, 6) = "/ab/b/".
        String newPath = folderPath.substring(0, folderPath.lastIndexOf(item) + item.length() + 1);

        // Save the new path
        PreferencesHelper.saveFolderPath(context, newPath);

        // Redirect to the path
        ((BrowserCallbacks) context).onReload();
    }

    /**
     * Method setup the action of {@link #sortMenuLayout}.
     */
    private void handleSort() {
        a_2.a("handleSort() called");

        // Display the options for sort
        sortMenuLayout.setOnClickListener(v -> SortDropDownMenu.showMenu(context, sortMenuLayout));
    }

    /**
     * Displays the bar for path and sort of items in {@link MyDrive}.
     */
    void displayBar() {
        a_2.a("displayBar() called");

        rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides bar for path and sort of items in {@link MyDrive}.
     */
    void hideBar() {
        a_2.a("hideBar() called");

        // GONE also frees the bar's layout space, unlike INVISIBLE.
        rootLayout.setVisibility(View.GONE);
    }
}
