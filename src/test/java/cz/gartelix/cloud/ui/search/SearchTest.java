/*
 * Drives the Search screen over a small tree on the test server: docs holds report.txt and
 * other.txt, pics holds report.png, and a folder named reports holds x.txt. It first checks that
 * the menu item and the "search" shortcut start the same activity and that the shortcut is
 * reported as used. It then types queries, advancing the main looper by the typing pause before
 * reading each result. Next it adds, repeats, removes and mistypes an image filter chip while
 * watching the result count. Finally it opens a folder result, and then a file's folder, in
 * MyDrive.
 */
package cz.gartelix.cloud.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cz.gartelix.cloud.Shortcuts;
import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.ui.customViews.SearchFilterChips;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Query after the pause, too short, filter chip on / duplicate / off / unknown, open a folder and a file's folder. */
    @Test
    public void searchesAllFoldersAndFilters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File root = TestApp.server.root();
        new File(root, "docs").mkdirs();
        new File(root, "pics").mkdirs();
        new File(root, "reports").mkdirs();
        Files.write(new File(root, "docs/report.txt").toPath(), "text".getBytes());
        Files.write(new File(root, "docs/other.txt").toPath(), "text".getBytes());
        Files.write(new File(root, "pics/report.png").toPath(), "png".getBytes());
        Files.write(new File(root, "reports/x.txt").toPath(), "text".getBytes());
        PreferencesHelper.saveFirstStart(app);
        MyDrive drive = Robolectric.buildActivity(MyDrive.class).setup().get();

        drive.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Intent started = shadowOf(drive).getNextStartedActivity();
        Intent shortcut = Shortcuts.intent("search");
        assertEquals(Search.class.getName(), started.getComponent().getClassName());
        assertEquals(started.getComponent(), shortcut.getComponent());
        Search search = Robolectric.buildActivity(Search.class, shortcut).setup().get();
        assertTrue(shadowOf(app.getSystemService(ShortcutManager.class)).getReportedShortcutsUsed().contains("search"));
        EditText input = search.findViewById(R.id.search_text_input);
        RecyclerView list = search.findViewById(R.id.recycler_view);

        // Typing and clearing before the pause ends leaves an empty query, which must bring the
        // toast with the string shor_search_quarry instead of a search.
        input.setText("r");
        input.setText("");
        pause();
        assertEquals(search.getString(R.string.shor_search_quarry), ShadowToast.getTextOfLatestToast());

        // "rep" matches report.txt, report.png and the folder reports across all folders, but not
        // other.txt or x.txt, so there are three rows.
        input.setText("rep");
        pause();
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());

        search.findViewById(R.id.search_add_filter).performClick();
        // The popup is reached by reflection through the private field filterMenu and its field
        // menu; renaming either field breaks this line.
        PopupMenu filterMenu = ReflectionHelpers.getField(ReflectionHelpers.getField(search, "filterMenu"), "menu");
        // Choosing the images filter leaves only report.png of the three results.
        filterMenu.getMenu().performIdentifierAction(R.id.search_filter_images, 0);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);

        SearchFilterChips chips = search.findViewById(R.id.search_filters);
        // Typing the name of the filter already chosen and pressing Done must not add a second
        // chip, so the count stays 1.
        chips.append(search.getString(R.string.images));
        chips.onEditorAction(chips, EditorInfo.IME_ACTION_DONE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chips.getObjects().size());

        // A delete key press in the chip field removes the image chip, and the results go back to
        // all three.
        chips.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        Wait.until(() -> chips.getObjects().isEmpty() && list.getAdapter().getItemCount() == 3);
        // "Unknown" is no filter of the menu's: typed, it gives no chip.
        chips.append("Unk");
        chips.onEditorAction(chips, EditorInfo.IME_ACTION_DONE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chips.getObjects().isEmpty());
        // The result order is fixed by these checks: the folder reports is at position 2 and
        // report.txt is at position 1, and both positions are used below.
        assertEquals("reports", name(list, 2));

        // Tapping a folder result starts MyDrive and saves that folder, with both slashes, as the
        // folder path.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(MyDrive.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        assertEquals("/reports/", PreferencesHelper.loadFolderPath(app));

        assertEquals("report.txt", name(list, 1));
        // open-in-folder on report.txt saves its parent, /docs/, rather than the file's own path.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.open_in_folder).performClick();
        Intent inFolder = shadowOf(search).getNextStartedActivity();
        assertEquals("/docs/", PreferencesHelper.loadFolderPath(app));
        MyDrive folder = Robolectric.buildActivity(MyDrive.class, inFolder).setup().get();
        // The opened folder must list two entries, report.txt and other.txt, once loading ends.
        Wait.until(() -> {
            RecyclerView files = folder.findViewById(R.id.recycler_view);
            return files != null && files.getAdapter() != null && files.getAdapter().getItemCount() == 2;
        });
    }

    /** The typing pause after which the search starts. */
    private static void pause() {
        // Moves the main looper's clock 300 ms ahead and runs what was posted for that time; a
        // search delayed longer than that would not start here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String name(RecyclerView list, int position) {
        // The row at that position must be laid out, or findViewHolderForAdapterPosition returns
        // null and this line throws.
        TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name);
        return name.getText().toString();
    }
}
