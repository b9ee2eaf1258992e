/*
 * Tests multi-selection on the drive screen. The screen starts from one folder and three files
 * seeded on the server. The first test drives selection in the mosaic through long press, taps,
 * the toolbar's select all and Back. It checks the selection bar's visibility, its count text and
 * each tile's background. The second test checks in the list that clearing by select all also
 * resets every row's text color.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {

    /** Long press starts selection, taps toggle items, select all toggles all, Back ends it (a blank tile after the folder). */
    @Test
    public void selectsItems() throws Exception {
        // Four items in all, one folder and three files, so "all" means 4 in the counts below.
        new File(TestApp.server.root(), "f1").mkdirs();
        for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) {
            Files.write(new File(TestApp.server.root(), name).toPath(), name.getBytes());
        }
        MyDrive activity = DriveScreen.start(false);
        View bar = activity.findViewById(R.id.selection_root);
        TextView count = activity.findViewById(R.id.selection_items);

        DriveScreen.row(activity, "b.txt").performLongClick();
        // Runs the main looper's posted work so the bar and tiles are updated before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("1 item selected", count.getText().toString());
        assertSelected(activity, "b.txt", true);
        // While selection is active a plain tap toggles an item instead of opening it.
        DriveScreen.tap(DriveScreen.row(activity, "a.txt"));
        DriveScreen.tap(DriveScreen.row(activity, "f1"));
        // b.txt, a.txt and f1 are now selected: 3.
        assertEquals("3 items selected", count.getText().toString());
        DriveScreen.tap(DriveScreen.row(activity, "b.txt"));
        // Tapping b.txt again removes it: 3 − 1 = 2.
        assertEquals("2 items selected", count.getText().toString());
        assertSelected(activity, "b.txt", false);
        assertSelected(activity, "f1", true);

        selectAll(activity);
        // With 2 of 4 selected, select all selects every item rather than clearing: 4.
        assertEquals("4 items selected", count.getText().toString());
        assertSelected(activity, "c.txt", true);
        selectAll(activity);
        // With every item selected, select all clears them all: 0.
        assertEquals("0 items selected", count.getText().toString());
        assertSelected(activity, "f1", false);

        activity.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
        // After Back has hidden the bar, select all starts selection mode itself and shows the bar
        // again with all 4 items.
        selectAll(activity);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("4 items selected", count.getText().toString());
        selectAll(activity);
        assertEquals("0 items selected", count.getText().toString());
        assertSelected(activity, "a.txt", false);
        activity.onBackPressed();
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** In the list, select all twice clears every row, on the screen as in the count. */
    @Test
    public void selectAllTwiceClearsTheList() throws Exception {
        new File(TestApp.server.root(), "f1").mkdirs();
        Files.write(new File(TestApp.server.root(), "a.txt").toPath(), "a".getBytes());
        // Started with true, unlike the mosaic test above, so the rows read below are list rows.
        MyDrive activity = DriveScreen.start(true);
        selectAll(activity);
        assertEquals("2 items selected", ((TextView) activity.findViewById(R.id.selection_items)).getText().toString());
        selectAll(activity);
        assertEquals("0 items selected", ((TextView) activity.findViewById(R.id.selection_items)).getText().toString());
        for (String name : new String[] {"f1", "a.txt"}) {
            TextView row = DriveScreen.row(activity, name).findViewById(R.id.name);
            // A cleared row must show the dark blue text color again; the item's name is the
            // assertion message.
            assertEquals(name, ContextCompat.getColor(activity, R.color.colorDarkBlue), row.getCurrentTextColor());
        }
    }

    /** The select all item of the toolbar's menu. */
    private static void selectAll(MyDrive activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.select_all));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A selected tile has the selected background. */
    private static void assertSelected(MyDrive activity, String name, boolean selected) {
        View tile = DriveScreen.row(activity, name);
        // Names with a dot are the seeded files, which use the large tile; the folder f1 uses the
        // small one.
        View root = tile.findViewById(name.contains(".") ? R.id.mosaic_tile_large : R.id.mosaic_tile_small);
        // getCreatedFromResId tells which drawable resource the background was loaded from.
        assertEquals(name, selected ? R.drawable.mosaic_background_selected : R.drawable.mosaic_background,
                shadowOf(root.getBackground()).getCreatedFromResId());
    }
}
