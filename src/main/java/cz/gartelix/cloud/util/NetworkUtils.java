/*
 * Reports whether the device has a connected network by reading the active network from the system
 * connectivity service, which it reaches through the App singleton, so App must already be created
 * when this is called.
 */
package cz.gartelix.cloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cz.gartelix.cloud.App;

/**
 * Util class for checking state of the network connection.
 */

public abstract class NetworkUtils {

    /**
     * Checks whether the device has a connected network.
     *
     * @return True when the active network is connected.
     */
    public static boolean isNetworkAvailable() {
        g.a.a_2.a("isNetworkAvailable() called");
        ConnectivityManager connectivityManager =
                (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Null means there is no active network at all. A network that exists but is still
        // connecting also counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
