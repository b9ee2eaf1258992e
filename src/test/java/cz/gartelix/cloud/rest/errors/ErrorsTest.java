/*
 * Drives MyDrive into error states against TestApp.server and checks that the screen recovers, and
 * that closed screens leave no registered broadcast receivers behind. Failures come from a saved
 * folder path the server lacks, from a null active network combined with Unreachable, and from
 * overriding the session token property. restore undoes the last two after each test and is also
 * called mid-test before login. shown reads whichever fragment sits in fragment_container.
 */
package cz.gartelix.cloud.rest.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Unreachable;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.ui.myDrive.MyDriveFragment;
import cz.gartelix.cloud.ui.placeholderFragments.NoConnectionFragment;
import cz.gartelix.cloud.ui.placeholderFragments.NotLoggedInFragment;
import cz.gartelix.cloud.ui.recents.Recents;
import cz.gartelix.cloud.ui.search.Search;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.Session;
import cz.masterapp.massdkandroid.login.LoginActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ErrorsTest {

    /**
     * Read when the test instance is created, before any test changes the property, so restore can
     * put back the starting value or clear it if there was none.
     */
    private final String token = System.getProperty(Session.TOKEN_PROPERTY);

    @After
    public void restore() {
        Unreachable.off();
        if (token == null) {
            System.clearProperty(Session.TOKEN_PROPERTY);
        } else {
            System.setProperty(Session.TOKEN_PROPERTY, token);
        }
    }

    /** A server code shows its text; offline shows NoConnectionFragment until reconnect; a wrong token shows NotLoggedInFragment; the FAB is back after each. */
    @Test
    public void showsErrorsAndRecovers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Files.write(new File(TestApp.server.root(), "a.txt").toPath(), "a".getBytes());
        PreferencesHelper.saveFirstStart(app);

        // With this saved path the test expects the pathDoesntExist text in a Snackbar.
        PreferencesHelper.saveFolderPath(app, "/gone/");
        MyDrive missing = Robolectric.buildActivity(MyDrive.class).setup().get();
        // The Snackbar appears only after the server answers, so the test waits for its view
        // instead of looking at once.
        Wait.until(() -> missing.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView snackbar = missing.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(app.getString(R.string.pathDoesntExist), snackbar.getText().toString());

        PreferencesHelper.saveFolderPath(app, "/");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // isNetworkAvailable sees null here, and Unreachable makes any request that is still sent
        // fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Unreachable.on();
        MyDrive offline = Robolectric.buildActivity(MyDrive.class).setup().get();
        Wait.until(() -> shown(offline) instanceof NoConnectionFragment);
        // Recovery runs in order: network info first, then the proxy removed, then the broadcast,
        // so whatever reacts to the broadcast finds a working network.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Unreachable.off();
        // EXTRA_NO_CONNECTIVITY set to false marks the broadcast as a reconnect.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        Wait.until(() -> shown(offline) instanceof MyDriveFragment);
        // The FAB must be visible again once the drive is back.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.fab).getVisibility());

        // A token the server rejects, set before the activity is built.
        System.setProperty(Session.TOKEN_PROPERTY, "Bearer expired");
        MyDrive signedOut = Robolectric.buildActivity(MyDrive.class).setup().get();
        Wait.until(() -> shown(signedOut) instanceof NotLoggedInFragment);
        signedOut.findViewById(R.id.login).performClick();
        // The click starts LoginActivity for a result. The captured intent is used both to run
        // LoginActivity and to deliver its result.
        ShadowActivity.IntentForResult login = shadowOf(signedOut).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Puts the original token back before login, so requests after login carry one the server
        // accepts.
        restore();
        Robolectric.buildActivity(LoginActivity.class, login.intent).setup();
        // RESULT_OK is delivered only after LoginActivity has run. signedOut should then switch to
        // MyDriveFragment.
        shadowOf(signedOut).receiveResult(login.intent, Activity.RESULT_OK, null);
        Wait.until(() -> shown(signedOut) instanceof MyDriveFragment);
        assertEquals(View.VISIBLE, signedOut.findViewById(R.id.fab).getVisibility());
    }

    /** A closed screen leaves no receiver behind: neither its error handler's nor its download job's. */
    @Test
    public void closedScreensUnregisterTheirReceivers() {
        Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.saveFirstStart(app);
        // Receivers registered before any screen exists form the baseline. Each screen, once set
        // up and destroyed, must bring the count back to it.
        int before = shadowOf(app).getRegisteredReceivers().size();
        for (Class<? extends Activity> screen : Arrays.asList(MyDrive.class, Recents.class, Search.class)) {
            Robolectric.buildActivity(screen).setup().destroy();
            // The screen's simple name is the assertion message, so a failure names the screen
            // that kept a receiver.
            assertEquals(screen.getSimpleName(), before, shadowOf(app).getRegisteredReceivers().size());
        }
    }

    private static Fragment shown(FragmentActivity activity) {
        // Null until a fragment is added, so the instanceof checks inside Wait simply keep
        // waiting.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
