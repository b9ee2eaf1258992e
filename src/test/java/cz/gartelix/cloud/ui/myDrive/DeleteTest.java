/*
 * Deletes items through an item's own menu and through a multi-selection. Each time it confirms
 * the dialog, then compares the list on screen with the server's root on disk. The first test
 * starts from four entries and leaves one, removing a non-empty folder along the way; the second
 * covers a selection that holds a single item.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

    /** One file through its menu, then a folder and a file selected by long press and "more", "delete". */
    @Test
    public void deletesOneItemAndASelection() throws Exception {
        File root = TestApp.server.root();
        new File(root, "docs").mkdirs();
        // docs gets a file, so its deletion shows that a folder with contents is removed whole.
        new File(new File(root, "docs"), "inner.txt").createNewFile();
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            new File(root, name).createNewFile();
        }
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.openMenu(activity, "a.txt");
        DriveScreen.tapPopupItem(activity, R.id.menu_delete);
        // confirm taps OK on the latest dialog, so it must run after the delete item has opened
        // that dialog.
        confirm();
        Wait.until(() -> !DriveScreen.names(activity).contains("a.txt"));
        // Once the row is gone, the file must already be gone from disk as well.
        assertEquals(Arrays.asList("b.txt", "c.txt", "docs"), sorted(root.list()));

        DriveScreen.row(activity, "docs").performLongClick();
        // Idling lets selection mode start, so the tap on c.txt adds it to the selection instead
        // of opening it.
        shadowOf(Looper.getMainLooper()).idle();
        DriveScreen.tap(DriveScreen.row(activity, "c.txt"));
        DriveScreen.tap(activity.findViewById(R.id.selection_more));
        DriveScreen.tapPopupItem(activity, R.id.menu_selection_delete);
        confirm();
        // Comparing with a one-element list waits until exactly b.txt remains, not merely until
        // the deleted names vanish.
        Wait.until(() -> DriveScreen.names(activity).equals(Collections.singletonList("b.txt")));
        assertArrayEquals(new String[]{"b.txt"}, root.list());
        // After a selection delete, the selection bar hides and the FAB returns.
        assertEquals(View.GONE, activity.findViewById(R.id.selection_root).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
    }

    /** A selection of one item has no item object for the dialog's message. */
    @Test
    public void deletesASelectionOfOne() throws Exception {
        File root = TestApp.server.root();
        new File(root, "a.txt").createNewFile();
        new File(root, "b.txt").createNewFile();
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.row(activity, "a.txt").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DriveScreen.tap(activity.findViewById(R.id.selection_more));
        DriveScreen.tapPopupItem(activity, R.id.menu_selection_delete);
        confirm();
        Wait.until(() -> DriveScreen.names(activity).equals(Collections.singletonList("b.txt")));
        assertArrayEquals(new String[]{"b.txt"}, root.list());
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        DriveScreen.tap(dialog.findViewById(R.id.ok_button));
    }

    /**
     * Sorts the array in place and wraps it, since File.list order is unspecified.
     */
    private static java.util.List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
