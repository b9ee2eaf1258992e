/*
 * Tests uploads started from the FAB sheet's "upload file" item. pick taps through the sheet and
 * checks the picker intent and request code. It then answers with a result holding one URI as data
 * or several as ClipData. The picked files are written under the emulated external Downloads
 * folder by local. Each test waits until the uploaded name shows on the screen and then reads the
 * server's copy on disk.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    /** Picks one file into "R&D docs", then two of which one is already there: "skip" keeps the server's copy. */
    @Test
    public void uploadsPickedFilesIntoTheCurrentFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first; the picked files are read from external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The folder name holds an ampersand and a space, so its path contains characters that
        // need encoding.
        File docs = new File(TestApp.server.root(), "R&D docs");
        docs.mkdirs();
        Files.write(new File(docs, "old.txt").toPath(), "old".getBytes());
        // Saved before the start so the screen opens in this folder and uploads land there.
        PreferencesHelper.saveFolderPath(app, "/R&D docs/");
        MyDrive activity = DriveScreen.start(false);

        pick(activity, new Intent().setData(Uri.fromFile(local("one.txt", "one"))));
        Wait.until(() -> DriveScreen.names(activity).contains("one.txt"));
        assertEquals("one", new String(Files.readAllBytes(new File(docs, "one.txt").toPath())));

        Intent two = new Intent();
        // Several picked files come as ClipData instead of data; the second item, one.txt, already
        // exists on the server.
        two.setClipData(ClipData.newRawUri(null, Uri.fromFile(local("two.txt", "two"))));
        // local overwrites the same local one.txt with "changed", so a replaced copy would be
        // detectable.
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(local("one.txt", "changed"))));
        pick(activity, two);
        AlertDialog conflict = ShadowAlertDialog.getLatestAlertDialog();
        // The name conflict asks before uploading; skip keeps the server's file.
        conflict.findViewById(R.id.skip).performClick();
        Wait.until(() -> DriveScreen.names(activity).contains("two.txt"));
        // The server's one.txt still holds "one", while two.txt was uploaded despite the skipped
        // item.
        assertEquals("one", new String(Files.readAllBytes(new File(docs, "one.txt").toPath())));
        assertFalse(conflict.isShowing());
    }

    /**
     * A file:// URI is percent-encoded: the file behind "my file.txt" is still found and sent; its notification ends
     * with the app's completed message.
     */
    @Test
    public void uploadsAFileUriWithASpaceInItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MyDrive activity = DriveScreen.start(false);
        pick(activity, new Intent().setData(Uri.fromFile(local("my file.txt", "text"))));
        Wait.until(() -> DriveScreen.names(activity).contains("my file.txt"));
        assertEquals("text", new String(Files.readAllBytes(new File(TestApp.server.root(), "my file.txt").toPath())));
        // This test uploads a single file, so the first notification is the upload's.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(app.getString(R.string.upload_success), notification.extras.getString(Notification.EXTRA_TEXT));
    }

    /** FAB, "upload file", then the picker answers request 1001 with the given result. */
    static void pick(Activity activity, Intent result) {
        tapSheetItem(activity, R.id.upload_file);
        // Tapping the item must have started the system document picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals(1001, picker.requestCode);
        // Delivers the result as if the picker returned OK, then runs the posted work that starts
        // the upload.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the FAB sheet and taps one of its items. */
    static void tapSheetItem(Activity activity, int id) {
        activity.findViewById(R.id.fab).performClick();
        // Two seconds of looper time let the sheet finish opening before its item is looked up,
        // and let the tap's work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static File local(String name, String text) throws Exception {
        // The Downloads folder may not exist in the emulated storage, hence mkdirs.
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }
}
