/*
 * Exercises SharingInfoDialog against the test server. Built with no user list, the dialog fetches
 * one for the given path, and it ends with the OK button enabled whether that fetch succeeds or
 * fails. The server's content comes from folders made under TestApp.server.root().
 */
package cz.gartelix.cloud.ui.dialogs;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.rest.errors.ResponseMessages;
import cz.gartelix.cloud2.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharingInfoDialogTest {

    /** Given no list, the dialog loads it from the server; a failed load leaves OK usable and shows the message. */
    @Test
    public void loadsTheListItIsNotGivenAndShowsAFailedLoad() {
        // An existing folder with no sharing, so the fetched list is empty.
        new File(TestApp.server.root(), "docs").mkdirs();
        DialogTestActivity activity = Robolectric.buildActivity(DialogTestActivity.class).setup().get();

        new SharingInfoDialog(activity, "/docs/", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView users = dialog.findViewById(R.id.sharing_info_recycler_view);
        Wait.until(() -> users.getAdapter() != null && dialog.findViewById(R.id.sharing_info_ok).isEnabled());
        assertEquals(0, users.getAdapter().getItemCount());

        // No folder "gone" exists on the server. The failure shows as a toast carrying the message
        // ResponseMessages gives for code 100.
        new SharingInfoDialog(activity, "/gone/", null);
        Dialog failed = ShadowDialog.getLatestDialog();
        Wait.until(() -> failed.findViewById(R.id.sharing_info_ok).isEnabled());
        assertEquals(ResponseMessages.messageForCode(100), ShadowToast.getTextOfLatestToast());
    }
}
