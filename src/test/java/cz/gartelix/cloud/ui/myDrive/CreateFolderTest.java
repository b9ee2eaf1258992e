/*
 * Opens the create-folder dialog from the bottom sheet and checks the name validator's errors for
 * an empty name and a name holding a slash, while the dialog stays up. It then creates "photos"
 * and checks both the list and the server's root. docs is made first, so the final root listing
 * has two known entries.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateFolderTest {

    /** FAB, "create new folder": an empty and an "a/b" name get the validator's message, "photos" is created. */
    @Test
    public void createsANamedFolderAndRefusesBadNames() {
        new File(TestApp.server.root(), "docs").mkdirs();
        MyDrive activity = DriveScreen.start(false);

        UploadTest.tapSheetItem(activity, R.id.create_new_folder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText name = dialog.findViewById(R.id.name);
        TextInputLayout wrapper = dialog.findViewById(R.id.name_wrapper);

        name.setText("");
        DriveScreen.tap(dialog.findViewById(R.id.ok_button));
        // The error is read from the TextInputLayout wrapper, not from the EditText, and
        // String.valueOf turns a missing error into "null", which would fail the comparison.
        assertEquals(activity.getString(R.string.empty_name), String.valueOf(wrapper.getError()));
        name.setText("a/b");
        DriveScreen.tap(dialog.findViewById(R.id.ok_button));
        assertEquals(activity.getString(R.string.restricted_symbols), String.valueOf(wrapper.getError()));
        // Neither bad name may close the dialog.
        assertTrue(dialog.isShowing());

        name.setText("photos");
        // Taken before OK, so the later getFolder check reads the fragment that was shown when the
        // folder was made.
        MyDriveFragment shown = DriveScreen.shown(activity);
        DriveScreen.tap(dialog.findViewById(R.id.ok_button));
        assertFalse(dialog.isShowing());
        Wait.until(() -> DriveScreen.names(activity).contains("photos"));
        // With docs and photos as the only folders, index 1 is expected to be photos, whose path
        // carries both a leading and a trailing slash.
        assertEquals("/photos/", shown.getFolder(1).getPath());
        String[] onServer = TestApp.server.root().list();
        // File.list gives no order, so the names are sorted before comparing.
        Arrays.sort(onServer);
        assertArrayEquals(new String[]{"docs", "photos"}, onServer);
    }
}
