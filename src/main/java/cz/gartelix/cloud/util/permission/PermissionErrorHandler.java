/*
 * Shows permission-related Snackbar messages for the permission requester. One is an indefinite
 * rationale message whose OK action runs a listener supplied by the caller; the other is a long
 * message for a permission that will not be asked again. The texts come from string resource ids
 * given at construction. With no anchorView the messages go through helpers inherited from
 * CustomSnackbar, built with the coordinator layout and floating action button; otherwise a plain
 * Snackbar is made on anchorView.
 */
package cz.gartelix.cloud.util.permission;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;

import cz.gartelix.cloud.ui.customViews.CustomFloatingActionButton;
import cz.gartelix.cloud.ui.customViews.CustomSnackbar;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

public class PermissionErrorHandler extends CustomSnackbar {
    private Context context;
    /**
     * String resource ids for the two messages, resolved through context when shown.
     */
    private int rationaleRes;
    private int neverShowAgainRes;

    private View anchorView;

    public PermissionErrorHandler(Context context, CoordinatorLayout coordinatorLayout, int rationale,
                                  int neverShowAgain, CustomFloatingActionButton fab) {
        super(coordinatorLayout, fab);
        Logger2.log("PermissionErrorHandler() called with: context = [" + context + "], coordinatorLayout = [" + coordinatorLayout + "], rationale = [" + rationale + "], neverShowAgain = [" + neverShowAgain + "], fab = [" + fab + "]");
        this.context = context;
        this.rationaleRes = rationale;
        this.neverShowAgainRes = neverShowAgain;
        this.anchorView = null;
    }

    void displayRationale(View.OnClickListener onClickListener) {
        Logger2.log("displayRationale() called with: onClickListener = [" + onClickListener + "]");
        if (anchorView == null) {
            // Indefinite length keeps the message up until it is dismissed or replaced, giving the
            // user time to press OK and run the listener.
            createAndDisplaySnackBarWithAction(context.getString(rationaleRes), Snackbar.LENGTH_INDEFINITE,
                    context.getString(R.string.ok), true, onClickListener);
        } else {
            Snackbar.make(anchorView, rationaleRes, Snackbar.LENGTH_INDEFINITE)
                    .setAction(context.getString(R.string.ok), onClickListener)
                    .show();
        }
    }

    void displayNeverShowAgain() {
        Logger2.log("displayNeverShowAgain() called");
        if (anchorView == null) {
            createAndDisplaySnackBar(context.getString(neverShowAgainRes), Snackbar.LENGTH_LONG);
        } else {
            Snackbar.make(anchorView, rationaleRes, Snackbar.LENGTH_LONG)
                    .show();
        }
    }
}
