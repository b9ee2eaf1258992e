/*
 * Tests the sort dropdown of the drive screen. Three seeded files have names, modification times
 * and extensions chosen so that each sort order differs. sortBy opens the dropdown, picks an item
 * and waits for the reload to end. A second activity started afterwards checks that the last
 * choice is kept.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortTest {

    /** The sort menu orders by name, modified and type, shows the choice and keeps it for the next start. */
    @Test
    public void sortsByTheChosenField() throws Exception {
        // Times are in seconds: by name a, b, c; by modified b (1000), c (2000), a (3000); by type
        // pdf, png, txt gives c, a, b.
        seed("b.txt", 1000);
        seed("c.pdf", 2000);
        seed("a.png", 3000);
        MyDrive activity = DriveScreen.start(false);
        TextView label = activity.findViewById(R.id.sort_type);
        assertEquals(Arrays.asList("a.png", "b.txt", "c.pdf"), DriveScreen.names(activity));
        assertEquals(activity.getString(R.string.name), label.getText().toString());

        sortBy(activity, R.id.menu_sort_by_modified);
        assertEquals(Arrays.asList("b.txt", "c.pdf", "a.png"), DriveScreen.names(activity));
        assertEquals(activity.getString(R.string.modified), label.getText().toString());
        sortBy(activity, R.id.menu_sort_by_type);
        assertEquals(Arrays.asList("c.pdf", "a.png", "b.txt"), DriveScreen.names(activity));
        assertEquals(activity.getString(R.string.type), label.getText().toString());

        // A fresh activity instance starts with the saved sort and must list the files by type
        // again.
        MyDrive again = Robolectric.buildActivity(MyDrive.class).setup().get();
        Wait.until(() -> again.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("c.pdf", "a.png", "b.txt"), DriveScreen.names(again));
        assertEquals(activity.getString(R.string.type), ((TextView) again.findViewById(R.id.sort_type)).getText().toString());
    }

    private static void seed(String name, long modified) throws Exception {
        File file = new File(TestApp.server.root(), name);
        Files.write(file.toPath(), name.getBytes());
        // setLastModified takes milliseconds, hence the factor 1000.
        file.setLastModified(modified * 1000);
    }

    /** Taps the sort label, then the item of the menu that drops down. */
    private static void sortBy(MyDrive activity, int id) {
        DriveScreen.tap(activity.findViewById(R.id.change_sort));
        DriveScreen.tapPopupItem(activity, id);
        // Re-sorting reloads the listing; the progress layout hides when it is done.
        Wait.until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
    }
}
