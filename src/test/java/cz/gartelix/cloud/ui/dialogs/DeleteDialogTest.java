/*
 * Checks DeleteDialog's confirmation text and its OK button. Every case shows the dialog on
 * DialogTestActivity, takes it from ShadowDialog as the most recent dialog and reads its views. OK
 * reaches the activity's onDelete, which stores the arrays that the test then compares.
 */
package cz.gartelix.cloud.ui.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteDialogTest {

    private DialogTestActivity activity;
    private Resources res;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(DialogTestActivity.class).setup().get();
        res = activity.getResources();
    }

    /**
     * Shows a dialog for the given item types and returns its message text, asserting the title on
     * every call. The positions are all zeros because only the types and the item shape the text.
     */
    private String messageOf(int[] itemTypes, Object item) {
        DeleteDialog.showDialog(activity, new int[itemTypes.length], itemTypes, item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete), ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void singleItemMessageNamesTheItemAndItsKind() {
        File file = new Gson().fromJson("{\"path\":\"/docs/report.pdf\",\"name\":\"report.pdf\"}", File.class);
        Folder folder = new Gson().fromJson("{\"path\":\"/docs/photos/\",\"name\":\"photos\"}", Folder.class);
        String single = activity.getString(R.string.delete_message_single);

        // Type 2 with a File gives the file wording and the file's name; type 0 with a Folder
        // gives the folder wording and the folder's name.
        assertEquals(String.format(single, activity.getString(R.string.file), "report.pdf"), messageOf(new int[]{2}, file));
        assertEquals(String.format(single, activity.getString(R.string.folder), "photos"), messageOf(new int[]{0}, folder));
    }

    @Test
    public void multiMessageCountsFilesAndFoldersAndJoinsOnlyTwoParts() {
        String multi = activity.getString(R.string.delete_message_multi);

        // Types {2, 0, 2} count two files and one folder. The " & " joiner appears only when both
        // counts are nonzero, so three files alone or two folders alone pass empty strings for the
        // joiner and for the missing part.
        assertEquals(String.format(multi, res.getQuantityString(R.plurals.files, 2, 2), " & ", res.getQuantityString(R.plurals.folders, 1, 1)),
                messageOf(new int[]{2, 0, 2}, null));
        assertEquals(String.format(multi, res.getQuantityString(R.plurals.files, 3, 3), "", ""),
                messageOf(new int[]{2, 2, 2}, null));
        assertEquals(String.format(multi, "", "", res.getQuantityString(R.plurals.folders, 2, 2)),
                messageOf(new int[]{0, 0}, null));
    }

    @Test
    public void okReportsTheSelectionAndCloses() {
        // Positions {3, 5} and types {0, 2} differ, so the arrays reaching onDelete show that each
        // came back in its own slot and order.
        DeleteDialog.showDialog(activity, new int[]{3, 5}, new int[]{0, 2}, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_button).performClick();
        // Idles the main looper so that anything the click posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new int[]{3, 5}, activity.selectedPositions);
        assertArrayEquals(new int[]{0, 2}, activity.selectedTypes);
        assertFalse(dialog.isShowing());
    }
}
