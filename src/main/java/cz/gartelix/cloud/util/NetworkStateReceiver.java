package cz.gartelix.cloud.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cz.gartelix.cloud.callbacks.BooleanCallback;

/**
 * Broadcast receiver packaged in a class.
 */

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Static fields
     */

    private static final String TAG = "d";


    // Network State Interface

    private BooleanCallback listener;


    /**
     * Constructors
     */

    /**
     * Empty constructor needed for the System for instantiation.
     */
    public NetworkStateReceiver() {
    }


    /**
     * Constructor used for interface purposes.
     *
     * @param networkStateInterface interface for handling network state
     */
    public NetworkStateReceiver(BooleanCallback networkStateInterface) {
        g.a.a_2.a("NetworkStateReceiver() called with: " +
                "networkStateInterface = [" + networkStateInterface + "]");
        this.listener = networkStateInterface;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        g.a.a_2.a("onReceive() called with: context = [" +
                context + "], intent = [" + intent + "]");
        Log.d(TAG, "Network connectivity change:");
        // Broadcasts without extras are ignored.
        if (intent.getExtras() != null) {
            // Connectivity is read from NetworkUtils at delivery time, not from the intent.
            if (NetworkUtils.isNetworkAvailable()) {
                Log.i(TAG, "Has internet connection.");
                // listener is set only by the one-argument constructor. A receiver made with the
                // empty constructor has a null listener.
                listener.onChanged(true);
            } else {
                Log.d(TAG, "There's no internet connectivity");
                listener.onChanged(false);
            }
        }
    }

}
