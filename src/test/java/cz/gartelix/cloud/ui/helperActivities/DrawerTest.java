/*
 * Drives MyDrive's navigation drawer end to end against the test server. It opens the drawer to
 * read the storage figures, logs out from the drawer menu and logs back in through the started
 * LoginActivity. The session lives in SdkManager and is shared by all tests, which is why the
 * @After step signs in again whatever the test did.
 */
package cz.gartelix.cloud.ui.helperActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;
import cz.masterapp.massdkandroid.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Runs after every test, including a failed one, so the next test starts with a signed-in
     * session.
     */
    @After
    public void signIn() {
        SdkManager.getInstance().getSession().login();
    }

    /** The drawer shows the used and total space; Log out starts the log-in; after it the list loads again. */
    @Test
    public void showsSpaceAndLogsOutAndIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 2000-byte file, so the used space shown must be 2000 bytes formatted.
        Files.write(new File(TestApp.server.root(), "a.txt").toPath(), new byte[2000]);
        // Saved before the activity is built, so its setup already sees it.
        PreferencesHelper.saveFirstStart(app);
        MyDrive drive = Robolectric.buildActivity(MyDrive.class).setup().get();
        // The list must exist and show the one file before the drawer is touched.
        Wait.until(() -> list(drive) != null && list(drive).getAdapter().getItemCount() == 1);

        // The action bar's home item is what opens the drawer.
        drive.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        DrawerLayout drawer = drive.findViewById(R.id.drawer_layout);
        TextView used = drive.findViewById(R.id.used_space);
        TextView total = drive.findViewById(R.id.total_space);
        // Robolectric draws no frames: the drawer's slide is stepped as drawing would step it.
        for (int i = 0; i < 200 && used.getVisibility() != View.VISIBLE; i++) {
            // At most 200 steps of 50 ms on the looper's clock, about 10 seconds of simulated
            // time, stopping as soon as the used-space text turns visible. The short real sleep
            // lets work off the main thread progress in the meantime.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(FormatUtils.formatBytes(2000, true), used.getText().toString());
        // The total is the test server's fixed container size, formatted the same way as the used
        // space.
        assertEquals(FormatUtils.formatBytes(stub.storage.StorageServer.CONTAINER_SIZE, true), total.getText().toString());

        // Log out is the first child of the drawer menu.
        View logOut = ((ViewGroup) drive.findViewById(R.id.drawer_menu)).getChildAt(0);
        logOut.performClick();
        assertFalse(SdkManager.getInstance().getSession().isSignedIn());
        assertEquals(drive.getString(R.string.sucessfully_logged_out), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult login = shadowOf(drive).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Log-in is started for a result with request code 10001, and that result is delivered
        // back to MyDrive below.
        assertEquals(10001, login.requestCode);

        // Written while logged out, so a list of two items proves the folder was loaded again
        // after log-in rather than kept from before.
        Files.write(new File(TestApp.server.root(), "b.txt").toPath(), "b".getBytes());
        // Setting up LoginActivity with the intent MyDrive sent, then handing RESULT_OK back to
        // MyDrive, leaves the session signed in, as asserted next.
        Robolectric.buildActivity(LoginActivity.class, login.intent).setup();
        shadowOf(drive).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(SdkManager.getInstance().getSession().isSignedIn());
        // The log-out entry is visible again after log-in.
        assertEquals(View.VISIBLE, logOut.getVisibility());
        Wait.until(() -> list(drive).getAdapter().getItemCount() == 2);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }
}
