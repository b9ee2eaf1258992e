/*
 * Selects two files and a folder, taps download, and checks the single DownloadManager request the
 * app enqueues: its multi-path URL, its notification setting and the zip the server returns for
 * it. OpenFileTest.Downloads is installed as DownloadManager's shadow, so last can find the
 * request and finish can fetch it, broadcast its end and return the bytes.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.os.Looper;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud2.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OpenFileTest.Downloads.class)
public class DownloadTest {

    /** Two files and a folder selected, "download": one request lists their paths and brings them in a zip. */
    @Test
    public void downloadsASelection() throws Exception {
        File root = TestApp.server.root();
        new File(root, "docs").mkdirs();
        Files.write(new File(root, "docs/c.txt").toPath(), "c".getBytes());
        Files.write(new File(root, "a.txt").toPath(), "a".getBytes());
        Files.write(new File(root, "b.txt").toPath(), "b".getBytes());
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.row(activity, "a.txt").performLongClick();
        // Idling lets selection mode start, so the next two taps add to the selection.
        shadowOf(Looper.getMainLooper()).idle();
        DriveScreen.tap(DriveScreen.row(activity, "b.txt"));
        DriveScreen.tap(DriveScreen.row(activity, "docs"));
        DriveScreen.tap(activity.findViewById(R.id.selection_download));

        DownloadManager.Request request = OpenFileTest.Downloads.last();
        ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
        // Paths appear in selection order with their slashes percent-encoded, and the folder keeps
        // its trailing slash.
        assertEquals(App.baseUrl + "storage/v3/files/multi?path=[\"%2Fa.txt\",\"%2Fb.txt\",\"%2Fdocs%2F\"]",
                shadow.getUri().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadow.getNotificationVisibility());
        List<String> entries = new ArrayList<>();
        // finish performs the request's HTTP GET and hands back the saved body, which is read here
        // as a zip.
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(OpenFileTest.Downloads.finish(activity, request)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        // The folder comes as its own entry followed by its file under the docs/ prefix.
        assertEquals(Arrays.asList("a.txt", "b.txt", "docs/", "docs/c.txt"), entries);
        // The success toast is shown once finish has broadcast the end and idled the main looper.
        assertEquals(activity.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
    }
}
