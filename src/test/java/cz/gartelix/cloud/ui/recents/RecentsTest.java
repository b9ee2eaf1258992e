/*
 * Checks the Recents screen end to end against the test server's folder. Three files get fixed
 * modification times. The toolbar item and the "recents" shortcut must lead to the same activity,
 * and Recents opened from the shortcut must report the shortcut as used. The list is then read row
 * by row for its headings and newest-first order. Tapping a file must enqueue one authorised
 * download whose progress dialog can be cancelled. Tapping open-in-folder must save the folder
 * path and open MyDrive on it, which then lists that folder's two files.
 */
package cz.gartelix.cloud.ui.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.Shortcuts;
import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;

import java.io.File;
import java.nio.file.Files;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecentsTest {

    /** Toolbar and shortcut open Recents: newest first under their headings, open a file, open its folder. */
    @Test
    public void listsRecentFilesAndOpensThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File docs = new File(TestApp.server.root(), "docs");
        docs.mkdirs();
        // Noon today keeps b.txt, one hour (3,600,000 ms) earlier at 11:00, on the same day
        // whenever the test runs; starting from the current time could push it into yesterday just
        // after midnight. c.pdf is set ten days before that noon.
        long noon = DateTime.now().withTimeAtStartOfDay().plusHours(12).getMillis();
        seed(new File(TestApp.server.root(), "a.txt"), noon);
        seed(new File(docs, "b.txt"), noon - 3_600_000L);
        seed(new File(docs, "c.pdf"), new DateTime(noon).minusDays(10).getMillis());
        PreferencesHelper.saveFirstStart(app);
        MyDrive drive = Robolectric.buildActivity(MyDrive.class).setup().get();

        // Simulates the toolbar tap; MyDrive answers by starting an activity, which the
        // Robolectric shadow records instead of launching.
        drive.onOptionsItemSelected(new RoboMenuItem(R.id.recents));
        Intent started = shadowOf(drive).getNextStartedActivity();
        Intent shortcut = Shortcuts.intent("recents");
        assertEquals(Recents.class.getName(), started.getComponent().getClassName());
        // Comparing components shows that the menu item and the launcher shortcut reach the same
        // activity.
        assertEquals(started.getComponent(), shortcut.getComponent());

        // Built from the shortcut's intent, not the menu's, so the next check can see the shortcut
        // reported as used.
        Recents recents = Robolectric.buildActivity(Recents.class, shortcut).setup().get();
        // The null test makes a missing ShortcutManager fail the assertion instead of throwing a
        // NullPointerException.
        assertTrue(app.getSystemService(ShortcutManager.class) != null
                && shadowOf(app.getSystemService(ShortcutManager.class)).getReportedShortcutsUsed().contains("recents"));
        RecyclerView list = recents.findViewById(R.id.recycler_view);
        // Rows are filled after setup, so this waits until the adapter exists and the fifth row,
        // position 4, is laid out.
        Wait.until(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(4) != null);
        // Expected order: positions 0 and 3 are headings read from R.id.date, and the rest are
        // files read from R.id.name. a.txt (noon) precedes b.txt (11:00), and c.pdf, ten days old,
        // falls under its own heading.
        String[] rows = {"Today", "a.txt", "b.txt", "Last month", "c.pdf"};
        for (int i = 0; i < rows.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(i == 0 || i == 3 ? R.id.date : R.id.name);
            assertEquals(rows[i], text.getText().toString());
        }

        // Tapping the c.pdf row must enqueue exactly one DownloadManager request.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        Cursor enqueued = downloads.query(new DownloadManager.Query());
        assertTrue(enqueued.moveToFirst());
        // The request is looked up by the id in the first row of the download query.
        DownloadManager.Request request = shadowOf(downloads).getRequest(enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
        // The file path /docs/c.pdf goes into the path parameter after App.baseUrl, inside
        // brackets and quotes, with each slash encoded as %2F.
        assertEquals(App.baseUrl + "storage/v3/files/multi?path=[\"%2Fdocs%2Fc.pdf\"]",
                shadowOf(request).getUri().toString());
        // The download must carry the same Authorization value that the SDK session hands out.
        assertTrue(shadowOf(request).getRequestHeaders().contains(
                new Pair<>("Authorization", SdkManager.getInstance().getSession().getAuthorizationHeader())));
        // The download runs while its progress dialog shows; cancelling it removes the download.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button click posted before the dialog's state
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());

        // Position 2 is b.txt, which sits in /docs.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.open_in_folder).performClick();
        Intent inFolder = shadowOf(recents).getNextStartedActivity();
        assertEquals(MyDrive.class.getName(), inFolder.getComponent().getClassName());
        // The folder path is saved to preferences with a leading and a trailing slash.
        assertEquals("/docs/", PreferencesHelper.loadFolderPath(app));
        MyDrive folder = Robolectric.buildActivity(MyDrive.class, inFolder).setup().get();
        Wait.until(() -> {
            RecyclerView files = folder.findViewById(R.id.recycler_view);
            // /docs holds b.txt and c.pdf, so the opened folder's list must reach two items.
            return files != null && files.getAdapter() != null && files.getAdapter().getItemCount() == 2;
        });
    }

    /**
     * Writes seven bytes of text, then sets the modification time that the Recents order and
     * headings depend on. setLastModified returns false when it fails, and the assertion stops the
     * test there rather than letting wrong dates show up as a wrong row order.
     */
    private static void seed(File file, long modified) throws Exception {
        Files.write(file.toPath(), "content".getBytes());
        assertTrue(file.setLastModified(modified));
    }
}
