/*
 * Tests the share dialog against the test server. For a folder the dialog loads the current users
 * and shares with typed addresses. For a file it generates a link and then copies it. openShare
 * opens a folder's dialog and waits until its user list has loaded. Every test that submits a
 * share also waits for the network result, either the dialog closing or its progress view hiding.
 * A folder test then reopens the dialog to read back what the server stored.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.rest.errors.ResponseMessages;
import cz.gartelix.cloud.ui.customViews.EmailAddressCompletionView;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** "Share" on a folder: a known and an unknown address, "share"; the known one is shared, the unknown skipped. */
    @Test
    public void sharesAFolderWithAnAccount() {
        new File(TestApp.server.root(), "team").mkdirs();
        MyDrive activity = DriveScreen.start(true);

        Dialog dialog = openShare(activity, "team");
        EmailAddressCompletionView users = dialog.findViewById(R.id.searchView);
        users.append("alice@example.com");
        users.append(",");
        users.append("nobody@example.com");
        users.append(",");
        // Each address followed by a comma becomes a token. Both tokens are present before
        // submitting, so dropping the unknown address happens in the share itself.
        assertEquals(Arrays.asList("alice@example.com", "nobody@example.com"), users.getObjects());
        DriveScreen.tap(dialog.findViewById(R.id.shareUpdate));
        // The dialog closes only once the share has succeeded.
        Wait.until(() -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.sharingSucessfull), ShadowToast.getTextOfLatestToast());

        EmailAddressCompletionView shared = openShare(activity, "team").findViewById(R.id.searchView);
        // Reopening reloads the users from the server; the list fills asynchronously, so the test
        // waits for at least one entry.
        Wait.until(() -> shared.getObjects().size() > 0);
        // Only alice is stored, so the unknown address was skipped without failing the share.
        assertEquals(Collections.singletonList("alice@example.com"), shared.getObjects());
    }

    /** A folder already shared with an editor only: an address typed in the readers' view is shared too. */
    @Test
    public void sharesATypedAddressBesideAnEditor() throws Exception {
        new File(TestApp.server.root(), "crew").mkdirs();
        // JSON body that shares /crew/ with bob with "rw" permissions.
        String share = "{\"path\":\"/crew/\",\"user\":\"bob@example.com\",\"permissions\":\"rw\"}";
        // Posted straight to the server's share_folder endpoint with the session's authorization
        // header, before the screen starts, so the folder already has this share when the dialog
        // loads; close() releases the response.
        new OkHttpClient().newCall(new Request.Builder().url(TestApp.server.url() + "storage/v1/sharing/share_folder")
                .header("Authorization", SdkManager.getInstance().getSession().getAuthorizationHeader())
                .post(RequestBody.create(MediaType.parse("application/json"), share)).build()).execute().close();
        MyDrive activity = DriveScreen.start(true);

        Dialog dialog = openShare(activity, "crew");
        EmailAddressCompletionView users = dialog.findViewById(R.id.searchView);
        users.append("carol@example.com");
        users.append(",");
        DriveScreen.tap(dialog.findViewById(R.id.shareUpdate));
        Wait.until(() -> !dialog.isShowing());

        EmailAddressCompletionView readers = openShare(activity, "crew").findViewById(R.id.searchView);
        Wait.until(() -> readers.getObjects().size() > 0);
        // The view lists carol alone, not bob, whose "rw" share was made beforehand.
        assertEquals(Collections.singletonList("carol@example.com"), readers.getObjects());
    }

    /** The folder is gone on the server before "share": the dialog stays open with the server's message. */
    @Test
    public void showsAFailedShareAndStaysOpen() {
        File gone = new File(TestApp.server.root(), "gone");
        gone.mkdirs();
        MyDrive activity = DriveScreen.start(true);

        Dialog dialog = openShare(activity, "gone");
        // Deleted only after the dialog has loaded its users, so only the share request itself
        // fails.
        gone.delete();
        EmailAddressCompletionView users = dialog.findViewById(R.id.searchView);
        users.append("alice@example.com");
        users.append(",");
        DriveScreen.tap(dialog.findViewById(R.id.shareUpdate));
        // The dialog stays open on failure, so the test waits for the progress view to hide
        // instead of the dialog to close.
        Wait.until(() -> dialog.findViewById(R.id.shareProgress).getVisibility() == View.GONE);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shareWithAccount).getVisibility());
        // The toast shows the text ResponseMessages gives for code 100, the server's error for the
        // missing folder.
        assertEquals(ResponseMessages.messageForCode(100), ShadowToast.getTextOfLatestToast());
    }

    /** "Share" on a file: "get link" shows a link that serves the file, the second tap copies it. */
    @Test
    public void copiesAFileLink() throws Exception {
        Files.write(new File(TestApp.server.root(), "a.txt").toPath(), "hello".getBytes());
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.openMenu(activity, "a.txt");
        DriveScreen.tapPopupItem(activity, R.id.menu_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a file the account-sharing part is hidden; openShare checks the reverse for folders.
        assertEquals(View.GONE, dialog.findViewById(R.id.shareWithAccount).getVisibility());
        Button button = dialog.findViewById(R.id.generate_link);
        EditText link = dialog.findViewById(R.id.link_text);
        DriveScreen.tap(button);
        // The link is generated asynchronously and only then written into the text field.
        Wait.until(() -> link.getText().length() > 0);
        // Once a link exists the same button is relabelled to copy it, which the second tap relies
        // on.
        assertEquals(activity.getString(R.string.copy_to_clipboard), button.getText().toString());
        // Fetched with a fresh client and no authorization header; the body must be the file's
        // content.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(link.getText().toString()).build()).execute()) {
            assertEquals("hello", response.body().string());
        }

        // The second tap on the relabelled button puts the link on the clipboard.
        DriveScreen.tap(button);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copy_to_clipboard_success), ShadowToast.getTextOfLatestToast());
    }

    /** The folder's menu, "share": the dialog once it has loaded the users the folder is shared with. */
    private static Dialog openShare(MyDrive activity, String folder) {
        DriveScreen.openMenu(activity, folder);
        DriveScreen.tapPopupItem(activity, R.id.menu_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For a folder the link part is hidden, since folders are shared with accounts.
        assertEquals(View.GONE, dialog.findViewById(R.id.shareLink).getVisibility());
        // The progress view hides once the users the folder is shared with have loaded; only then
        // is the account part checked.
        Wait.until(() -> dialog.findViewById(R.id.shareProgress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shareWithAccount).getVisibility());
        return dialog;
    }
}
