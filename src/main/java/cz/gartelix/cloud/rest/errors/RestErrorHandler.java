/*
 * Reacts to failed server calls inside a screen by showing snackbars or placeholder fragments, and
 * refreshes the screen when connectivity returns. handle(CodeResponse) routes code -1 to the
 * network path, 10 to the login path and everything else to a snackbar with text from
 * ResponseMessages. The network path records a marker in pendingErrorCode; the connectivity
 * receiver registered in the constructor clears it and calls refresh() on the Refreshable once the
 * network is back. With a fragment container, placeholder fragments replace its content; without
 * one, indefinite snackbars with an action button are used. The receiver stays registered until
 * unregisterConnectivityListener() is called.
 */
package cz.gartelix.cloud.rest.errors;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import cz.gartelix.cloud.callbacks.BooleanCallback;
import cz.gartelix.cloud.callbacks.Refreshable;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.ui.customViews.CustomFloatingActionButton;
import cz.gartelix.cloud.ui.customViews.CustomSnackbar;
import cz.gartelix.cloud.ui.placeholderFragments.NoConnectionFragment;
import cz.gartelix.cloud.ui.placeholderFragments.NotLoggedInFragment;
import cz.gartelix.cloud.util.NetworkStateReceiver;
import cz.gartelix.cloud.util.NetworkUtils;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.login.LoginLauncher;
import debug.log.Logger2;

public class RestErrorHandler extends CustomSnackbar {
    /**
     * 0 means nothing is pending; only handleNetworkError sets it to 1001 and only
     * onInternetRenewed resets it.
     */
    private int pendingErrorCode = 0;

    /**
     * Used for strings, starting activities and registering the receiver; the fragment and login
     * paths also cast it to FragmentActivity or Activity.
     */
    private Context context;
    private Refreshable connectionInterface;
    /**
     * Optional: null selects snackbars instead of placeholder fragments for network and login
     * errors.
     */
    private FrameLayout fragmentContainer;
    private NetworkStateReceiver networkStateReceiver;

    public RestErrorHandler(Context context, Refreshable connectionInterface, CoordinatorLayout coordinatorLayout,
                            CustomFloatingActionButton fab, FrameLayout fragmentContainer) {
        super(coordinatorLayout, fab);
        Logger2.log("RestErrorHandler() called with: context = [" + context
                + "], internetConnectionInterface = [" + connectionInterface
                + "], coordinatorLayout = [" + coordinatorLayout
                + "], fab = [" + fab
                + "], fragmentContainer = [" + fragmentContainer + "]");
        this.context = context;
        this.connectionInterface = connectionInterface;
        this.fragmentContainer = fragmentContainer;
        // Runs on construction, so each instance registers its own receiver on the given context,
        // until unregisterConnectivityListener().
        registerConnectivityListener();
    }

    /**
     * Stops listening for connectivity changes; the activity calls it when it is destroyed.
     */
    public void unregisterConnectivityListener() {
        Logger2.log("unregisterConnectivityListener() called");
        // Pairs with the single registration made in the constructor; a second call throws
        // IllegalArgumentException because the receiver is no longer registered.
        context.unregisterReceiver(networkStateReceiver);
    }

    public void handle(CodeResponse response) {
        Logger2.log("handle() called with: response = [" + response + "]");
        Integer code = response.getCode();
        handleCode(code);
    }

    private void handleCode(Integer code) {
        Logger2.log("handle() called with: code = [" + code + "]");
        // Switching on the boxed Integer unboxes it, so a response whose code is null throws
        // NullPointerException here.
        switch (code) {
            case -1:
                handleNetworkError();
                break;
            case 10:
                handleUnauthorized();
                break;
            default:
                // For example code 107 shows the insufficientSpaceAvailable text; code 0 also
                // lands here and shows the ok text.
                String err = ResponseMessages.messageForCode(code);
                createAndDisplaySnackBar(err, -1);
                break;
        }
    }

    /**
     * Shown when no activity can open a file; the exception itself is not inspected.
     */
    public void handle(android.content.ActivityNotFoundException ignored) {
        Logger2.log("handle() called with: ignored = [" + ignored + "]");
        createAndDisplaySnackBar(context.getString(R.string.unknow_file_type_could_not_open), 0);
    }

    private void handleNetworkError() {
        Logger2.log("networkError() called");
        // If the device still reports a network, a -1 code does nothing at all: no marker, no
        // snackbar, no fragment.
        if (!NetworkUtils.isNetworkAvailable()) {
            // Marks that a refresh is owed on the next reconnect.
            pendingErrorCode = 1001;
            if (fragmentContainer == null) {
                showNoInternetSnackbar();
            } else {
                showNoConnectionFragment();
            }
        }
    }

    private void showNoInternetSnackbar() {
        Logger2.log("noInternetConnectionSnackbar() called");
        createAndDisplaySnackBarWithAction(
                "No internet connection!",
                Snackbar.LENGTH_INDEFINITE,
                "Go to settings",
                true,
                v -> goToConnectionSettings());
    }

    private void goToConnectionSettings() {
        Logger2.log("goToConnectionSettings() called");
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        context.startActivity(intent);
        //this snackbar is already being displayed, so drop it in order to create a new one
        snackbar = null;
        // Re-showing right after launching settings keeps the prompt up when the user comes back
        // still offline.
        showNoInternetSnackbar();
    }

    private void registerConnectivityListener() {
        Logger2.log("internetConnectionChange() called");
        // Loss of connectivity is ignored; only a true value can lead to a refresh.
        BooleanCallback connectivityListener = new BooleanCallback() {
            @Override
            public void onChanged(boolean hasInternetConnectivity) {
                Logger2.log("onNetworkStateChange() called with: hasInternetConnectivity = [" + hasInternetConnectivity + "]");
                if (hasInternetConnectivity) {
                    onInternetRenewed();
                }
            }
        };
        networkStateReceiver = new NetworkStateReceiver(connectivityListener);
        // Registered with a filter for ConnectivityManager.CONNECTIVITY_ACTION, so the callback
        // runs on the main thread on each network state change, not only on reconnects.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onInternetRenewed() {
        Logger2.log("renewedInternetConnectivity() called");
        if (pendingErrorCode == 1001) {
            // Only refreshes after a network error was recorded, once for it. Hiding the snackbar
            // also removes one shown for another error.
            pendingErrorCode = 0;
            connectionInterface.refresh();
            destroyAndHideSnackBar();
        }
    }

    private void showNoConnectionFragment() {
        Logger2.log("noInternetConnectionFragment() called");
        // fab is inherited from CustomSnackbar; it is hidden even when the guard below skips the
        // transaction.
        fab.hide();
        // The context must be of type FragmentActivity here, or this cast throws.
        FragmentActivity activity = (FragmentActivity) context;
        // When the activity is destroyed or finishing, no transaction is made and only the button
        // ends up hidden.
        if (fragmentContainer != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // replace removes whatever fragment currently sits in the container and puts the
            // placeholder in its place.
            activity.getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), new NoConnectionFragment()).commit();
        }
    }

    private void handleUnauthorized() {
        Logger2.log("unauthorizedAccess() called");
        // Code 10 reaches here whatever the network state is.
        if (fragmentContainer == null) {
            showNotLoggedInSnackbar();
        } else {
            showNotLoggedInFragment();
        }
    }

    private void showNotLoggedInSnackbar() {
        Logger2.log("notLoggedInSnackbar() called");
        createAndDisplaySnackBarWithAction(
                context.getString(R.string.not_logged_in),
                Snackbar.LENGTH_INDEFINITE,
                context.getString(R.string.log_in),
                true,
                v -> LoginLauncher.launch(((Activity) context)));
    }

    private void showNotLoggedInFragment() {
        Logger2.log("notLoggedInFragment() called");
        fab.hide();
        FragmentActivity activity = (FragmentActivity) context;
        if (fragmentContainer != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.getSupportFragmentManager().beginTransaction().replace(fragmentContainer.getId(), new NotLoggedInFragment()).commit();
        }
    }
}
