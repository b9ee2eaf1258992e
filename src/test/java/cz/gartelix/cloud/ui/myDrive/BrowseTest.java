/*
 * Drives MyDrive's folder browsing against the test server, whose contents are files created under
 * TestApp.server.root(). Each test starts the screen through DriveScreen, reads the row names and
 * taps rows or path items. After each step it waits until the progress layout is gone, which is
 * how open and back know that a folder has loaded. The last test swaps the static REST service in
 * StorageRestHandler for a proxy and must put the real one back in finally, or every later test
 * would run on the proxy.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.ui.placeholderFragments.EmptyFolderFragment;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** The root lists the server's items and an image's thumbnail; folders open; the path bar and Back go up. */
    @Test
    public void browsesTheDrive() throws Exception {
        File root = TestApp.server.root();
        new File(root, "ab/b/c").mkdirs();
        Files.write(new File(root, "a.txt").toPath(), "hello".getBytes());
        // A 512 × 256 picture, so the thumbnail size checked below shows how it was scaled.
        ImageIO.write(new BufferedImage(512, 256, BufferedImage.TYPE_INT_RGB), "png", new File(root, "pic.png"));
        MyDrive activity = DriveScreen.start(false);
        // The folder ab is listed before the two files.
        assertEquals(Arrays.asList("ab", "a.txt", "pic.png"), DriveScreen.names(activity));
        ImageView thumbnail = DriveScreen.row(activity, "pic.png").findViewById(R.id.file_thumbnail);
        // Picasso hands its results over in batches 200 ms apart: let the clock run.
        Wait.until(() -> advance() && thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 256);
        // A bitmap 256 wide and 128 high keeps the picture's 2 : 1 ratio, with 512 × 256 halved on
        // both sides.
        assertEquals(128, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());

        open(activity, DriveScreen.row(activity, "ab"));
        assertEquals(Arrays.asList("b"), DriveScreen.names(activity));
        open(activity, DriveScreen.row(activity, "b"));
        open(activity, DriveScreen.row(activity, "c"));
        // The last opened folder is saved as a path with a leading and a trailing slash.
        assertEquals("/ab/b/c/", PreferencesHelper.loadFolderPath(activity));
        // c is empty, so the fragment container holds EmptyFolderFragment instead of a list.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof EmptyFolderFragment);
        // The path bar holds one TextView per segment with a "/" view between segments, led by the
        // My Drive label.
        ViewGroup path = activity.findViewById(R.id.path_root);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < path.getChildCount(); i++) {
            shown.add(((TextView) path.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList(activity.getString(R.string.my_drive), "/", "ab", "/", "b", "/", "c"), shown);

        // Child 4 is "b" in [My Drive, /, ab, /, b, /, c], so tapping it jumps from /ab/b/c/
        // straight to /ab/b/.
        open(activity, path.getChildAt(4));
        assertEquals("/ab/b/", PreferencesHelper.loadFolderPath(activity));
        assertEquals(Arrays.asList("c"), DriveScreen.names(activity));
        // Back climbs one folder at a time: from /ab/b/ to /ab/, then to the root.
        back(activity);
        assertEquals(Arrays.asList("b"), DriveScreen.names(activity));
        back(activity);
        assertEquals(Arrays.asList("ab", "a.txt", "pic.png"), DriveScreen.names(activity));
        // Back at the root leaves nothing to climb, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A video still converting shows its state; a swipe reloads the folder, and a converted video shows its thumbnail. */
    @Test
    public void swipeReloadsAndShowsAVideosConversion() throws Exception {
        File video = new File(TestApp.server.root(), "clip.mp4");
        Files.write(video.toPath(), "video".getBytes());
        // Only the video's modification time changes between the two loads: 15 seconds old here,
        // and an hour old before the refresh.
        video.setLastModified(System.currentTimeMillis() - 15000);
        MyDrive activity = DriveScreen.start(false);
        View tile = DriveScreen.row(activity, "clip.mp4");
        // The recent video shows the preparation tile, with only the low-quality mark visible.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.video_preparation_tile).getVisibility());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.video_quality_low).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.video_quality_medium).getVisibility());

        video.setLastModified(System.currentTimeMillis() - 3600000);
        Files.write(new File(TestApp.server.root(), "new.txt").toPath(), "new".getBytes());
        // SwipeRefreshLayout keeps its listener in a private field, so the test reads it by
        // reflection and calls onRefresh as a finished swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swiperefresh))).onRefresh();
        // The new file showing up proves that the folder was loaded again.
        Wait.until(() -> DriveScreen.names(activity).contains("new.txt"));
        // An hour old, the video now shows its thumbnail tile.
        assertEquals(View.VISIBLE, DriveScreen.row(activity, "clip.mp4").findViewById(R.id.thumbnail_tile).getVisibility());
    }

    /** Back while a reload of the folder is on its way: its answer, coming after the parent's, is not shown. */
    @Test
    @SuppressWarnings("unchecked")
    public void aLateAnswerForTheFolderLeftIsNotShown() throws Exception {
        new File(TestApp.server.root(), "ab/b").mkdirs();
        MyDrive activity = DriveScreen.start(false);
        // Now inside /ab/; the reload held below is the reload of this folder.
        open(activity, DriveScreen.row(activity, "ab"));
        // The next folder load is held back: its call is kept and not sent.
        Field field = StorageRestHandler.class.getDeclaredField("storageRestService");
        field.setAccessible(true);
        Object service = field.get(null);
        Object[] held = new Object[2];
        // Every method goes to the real service first, and only the first getFolderContent call is
        // intercepted. The real Call is kept in held[0], and the caller gets a Call proxy that
        // stores the first argument it receives, the callback, in held[1] and returns null. Later
        // calls, including the parent's load on Back, pass straight through.
        field.set(null, Proxy.newProxyInstance(field.getType().getClassLoader(), new Class<?>[]{field.getType()}, (proxy, method, args) -> {
            // Lets the reflective call go ahead without failing an access check on the service's
            // method.
            method.setAccessible(true);
            Object call = method.invoke(service, args);
            if (held[0] != null || !method.getName().equals("getFolderContent")) {
                return call;
            }
            held[0] = call;
            return Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (p, m, a) -> {
                held[1] = a[0];
                return null;
            });
        }));
        try {
            // The reload of /ab/ is now held and not sent.
            activity.refresh();
            // Back loads the root through the real service, so the root is shown while the answer
            // for /ab/ is still pending.
            back(activity);
            assertEquals(Arrays.asList("ab"), DriveScreen.names(activity));
            Call<Object> call = (Call<Object>) held[0];
            ((Callback<Object>) held[1]).onResponse(call, call.execute());
            shadowOf(Looper.getMainLooper()).idle();
            // Neither the saved path nor the rows go back to /ab/: the late answer is ignored.
            assertEquals("/", PreferencesHelper.loadFolderPath(activity));
            assertEquals(Arrays.asList("ab"), DriveScreen.names(activity));
        } finally {
            field.set(null, service);
        }
    }

    /**
     * Under Robolectric, SystemClock.sleep moves the simulated clock 50 ms forward, so delayed
     * work such as Picasso's batches comes due on each poll. Returning true lets it sit at the
     * head of the wait condition.
     */
    private static boolean advance() {
        SystemClock.sleep(50);
        return true;
    }

    /**
     * Waits for the progress layout to be gone, the same signal open uses.
     */
    private static void back(MyDrive activity) {
        activity.onBackPressed();
        Wait.until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
    }

    /** Taps a folder or a path item and waits until the folder is shown. */
    static void open(MyDrive activity, View view) {
        DriveScreen.tap(view);
        Wait.until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
    }
}
