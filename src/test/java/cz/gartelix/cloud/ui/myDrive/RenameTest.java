/*
 * Tests the rename entry of an item's more-button menu under Robolectric, with the test server's
 * file root as the drive. The test seeds a file and a folder on disk, starts the screen and calls
 * the rename helper for each. It then checks both the server's disk and the shown names. Renaming
 * finishes asynchronously, so each check first waits for the new name to appear.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    /** The more button's menu, "rename": the dialog offers the old name, OK renames on the server and in the mosaic. */
    @Test
    public void renamesAFileAndAFolder() throws Exception {
        File root = TestApp.server.root();
        new File(root, "docs").mkdirs();
        Files.write(new File(root, "a.txt").toPath(), "hello".getBytes());
        MyDrive activity = DriveScreen.start(false);
        MyDriveFragment shown = DriveScreen.shown(activity);

        rename(activity, "a.txt", "b.txt");
        Wait.until(() -> DriveScreen.names(activity).contains("b.txt"));
        assertEquals("hello", new String(Files.readAllBytes(new File(root, "b.txt").toPath())));
        assertFalse(new File(root, "a.txt").exists());
        // shown was captured before the rename; a file's path starts with a slash.
        assertEquals("/b.txt", shown.getFile(0).getPath());

        // Read again so the folder check below reads the fragment shown at this point.
        shown = DriveScreen.shown(activity);

        rename(activity, "docs", "papers");
        Wait.until(() -> DriveScreen.names(activity).contains("papers"));
        assertTrue(new File(root, "papers").isDirectory());
        assertFalse(new File(root, "docs").exists());
        assertFalse(DriveScreen.names(activity).contains("docs"));
        // A folder's path also ends with a slash, so "papers" becomes "/papers/".
        assertEquals("/papers/", shown.getFolder(0).getPath());
    }

    private static void rename(MyDrive activity, String from, String to) {
        DriveScreen.openMenu(activity, from);
        DriveScreen.tapPopupItem(activity, R.id.menu_rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.name);
        // The dialog must open prefilled with the current name, so from doubles as the expected
        // text.
        assertEquals(from, name.getText().toString());
        name.setText(to);
        DriveScreen.tap(dialog.findViewById(R.id.ok_button));
        // Tapping OK must close the dialog at once; the caller waits for the rename itself.
        assertFalse(dialog.isShowing());
    }
}
