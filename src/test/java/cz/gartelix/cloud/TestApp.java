/*
 * Serves as the Application in tests. The first time any test's application is created it starts
 * one StorageServer and keeps it in a static field for the whole run; on every creation it empties
 * the server and points App.baseUrl at it. Before App.onCreate runs, it clears Picasso's static
 * singleton and FileProvider's cached roots by reflection, so nothing from an earlier test's
 * application is reused.
 */
package cz.gartelix.cloud;

import android.support.v4.content.FileProvider;

import com.squareup.picasso.Picasso;

import cz.masterapp.massdkandroid.core.SdkManager;

import java.lang.reflect.Field;
import java.util.Map;

import stub.storage.StorageServer;

/**
 * The application under test: one storage stand-in for the whole run, which the app is pointed at.
 */
public class TestApp extends App {

    /**
     * Shared by every test of the run; tests write their files into its root.
     */
    public static StorageServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            // The server is built with the authorization header of the SDK session.
            server = new StorageServer(SdkManager.getInstance().getSession().getAuthorizationHeader());
            server.start();
        }
        // Each test starts with an empty drive.
        server.clear();
        App.baseUrl = server.url();
        // Robolectric makes a new application for each test but keeps Picasso's singleton.
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
            // ... and FileProvider's roots, which lie in each test's own temporary folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs last, after baseUrl is set and the cached singletons are cleared.
        super.onCreate();
    }
}
