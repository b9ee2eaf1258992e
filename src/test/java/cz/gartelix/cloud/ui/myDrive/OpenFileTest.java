/*
 * Checks that tapping a file downloads it through DownloadManager and opens it only when its own
 * download ends. The Downloads shadow extends Robolectric's: last finds the newest enqueued
 * request, and finish performs the request's HTTP GET with its headers, writes the body under the
 * external Downloads directory, records the saved URI and content type, marks the request
 * successful and broadcasts ACTION_DOWNLOAD_COMPLETE. query then reports those recorded columns
 * back to the app. The finished map is static, so the Resetter clears it together with the parent
 * shadow between tests.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OpenFileTest.Downloads.class)
public class OpenFileTest {

    /** Tap a file: the download carries the URL and the session; its end opens the viewer, or the snackbar when none. */
    @Test
    public void opensATappedFile() throws Exception {
        Files.write(new File(TestApp.server.root(), "a.txt").toPath(), "hello".getBytes());
        MyDrive activity = DriveScreen.start(true);

        // No idling while the download runs: its progress poller posts itself again every 10 ms.
        DriveScreen.row(activity, "a.txt").performClick();
        DownloadManager.Request request = Downloads.last();
        ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
        // A single tapped file still goes through the multi endpoint, with a one-element path
        // list.
        assertEquals(App.baseUrl + "storage/v3/files/multi?path=[\"%2Fa.txt\"]", shadow.getUri().toString());
        // The session's authorization header must travel on the request, because DownloadManager
        // fetches the file outside the app's own HTTP client.
        assertTrue(shadow.getRequestHeaders().contains(
                Pair.create("Authorization", SdkManager.getInstance().getSession().getAuthorizationHeader())));
        // The progress dialog is up while the download runs.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        assertEquals("hello", new String(Downloads.finish(activity, request)));
        // finish idles the main looper, which lets the app's receiver dismiss the dialog and start
        // the viewer before these checks run.
        assertFalse(progress.isShowing());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The viewer receives a content URI for the saved file, with the MIME type taken from the
        // download.
        assertEquals("content", view.getData().getScheme());

        // With this flag, Robolectric makes starting an activity fail when nothing resolves the
        // intent, so the second open takes the no-viewer path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DriveScreen.row(activity, "a.txt").performClick();
        Downloads.finish(activity, Downloads.last());
        // The message is searched for as text anywhere under the activity's root view.
        assertTrue(shows(activity.findViewById(R.id.root), activity.getString(R.string.unknow_file_type_could_not_open)));
    }

    /** Another download's end leaves the progress dialog up; the file's own end opens it. */
    @Test
    public void opensAfterItsOwnDownloadOnly() throws Exception {
        Files.write(new File(TestApp.server.root(), "a.txt").toPath(), "hello".getBytes());
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.row(activity, "a.txt").performClick();
        DownloadManager.Request request = Downloads.last();
        // One past the request's id is an id that belongs to no download, because only one has
        // been enqueued.
        long other = ((ShadowDownloadManager.ShadowRequest) Shadow.extract(request)).getId() + 1;
        // Delivered at once: idling would run the progress poller without end.
        Intent end = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other);
        // Calling the registered receivers directly delivers this broadcast without running the
        // looper.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(end)) {
            receiver.onReceive(activity, end);
        }
        // The foreign id must leave the dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Downloads.finish(activity, request);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** An empty file opens like any other. */
    @Test
    public void opensAnEmptyFile() throws Exception {
        new File(TestApp.server.root(), "empty.txt").createNewFile();
        MyDrive activity = DriveScreen.start(true);

        DriveScreen.row(activity, "empty.txt").performClick();
        // An empty body still gets a zero-byte file, a successful status and the broadcast.
        assertEquals(0, Downloads.finish(activity, Downloads.last()).length);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The host's DownloadManager: Robolectric's shadow plus the columns its cursor leaves out (media type,
     * local URI of a finished download, description).
     */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {

        /**
         * Maps a download id to its local URI and content type; finish fills it, and query reads
         * it.
         */
        private static final Map<Long, String[]> finished = new HashMap<>();

        @Resetter
        public static void reset() {
            ShadowDownloadManager.reset();
            finished.clear();
        }

        /** The request enqueued last. */
        static DownloadManager.Request last() {
            DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager shadow = Shadow.extract(manager);
            return shadow.getRequest(lastId());
        }

        private static long lastId() {
            DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
            // Stays -1 when nothing has been enqueued.
            long id = -1;
            try (Cursor cursor = manager.query(new DownloadManager.Query())) {
                while (cursor.moveToNext()) {
                    // The largest id is taken as the request enqueued last.
                    id = Math.max(id, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
                }
            }
            return id;
        }

        /** Fetches the request's URL from the stand-in as DownloadManager would, saves it, broadcasts the end; the bytes. */
        static byte[] finish(Activity activity, DownloadManager.Request request) throws Exception {
            ShadowRequest shadow = Shadow.extract(request);
            okhttp3.Request.Builder get = new okhttp3.Request.Builder().url(shadow.getUri().toString());
            for (Pair<String, String> header : shadow.getRequestHeaders()) {
                get.header(header.first, header.second);
            }
            long id = shadow.getId();
            // The file is named by the download id, so separate downloads never overwrite each
            // other.
            File saved = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS), id + ".download");
            saved.getParentFile().mkdirs();
            try (Response response = new OkHttpClient().newCall(get.build()).execute()) {
                // A non-200 reply fails the test before anything is recorded or broadcast.
                assertEquals(200, response.code());
                Files.write(saved.toPath(), response.body().bytes());
                // The content type is whatever header the server sent, so it is null if the header
                // is missing.
                finished.put(id, new String[]{Uri.fromFile(saved).toString(), response.header("Content-Type")});
            }
            // The status is set before the broadcast, so the app's query in its receiver already
            // sees success.
            shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // Idling runs the app's reaction to the broadcast before the saved bytes are returned.
            shadowOf(Looper.getMainLooper()).idle();
            return Files.readAllBytes(saved.toPath());
        }

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // The order of these columns fixes the order of values in each addRow below.
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_DESCRIPTION,
                    DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_LOCAL_URI, DownloadManager.COLUMN_MEDIA_TYPE,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            MatrixCursor rows = new MatrixCursor(columns);
            try (Cursor cursor = super.query(query)) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    // Unfinished downloads get null for both the local URI and the media type.
                    String[] done = finished.containsKey(id) ? finished.get(id) : new String[2];
                    // Every row gets an empty description and a reason of 0; id, status and the
                    // two sizes are copied from the parent shadow's cursor.
                    rows.addRow(new Object[]{id, cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)), "", 0,
                            done[0], done[1], cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))});
                }
            }
            return rows;
        }
    }
}
