package cz.gartelix.cloud.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Util class for various methods connected with manipulation of UI views or fragments.
 */

public abstract class ViewUtils {

    /**
     * Change margin of view.
     *
     * @param v View whose margins needs to be changed
     * @param l left margin
     * @param t top margin
     * @param r right margin
     * @param b bottom margin
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        g.a.a_2.a("setMargins() called with: " +
                "v = [" + v + "], l = [" + l + "], t = [" + t + "], r = [" + r + "], b = [" + b + "]");
        // Only layout params that carry margins are changed, and views without them are left
        // untouched. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p =
                    (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    /**
     * Invalidate fragment. Used for refreshing view when there was big change of data.
     *
     * @param activity Activity
     * @param fragment Fragment to be invalidated
     */
    public static void invalidateFragmentView(android.support.v4.app.FragmentActivity activity, android.support.v4.app.Fragment fragment) {
        g.a.a_2.a("invalidateFragmentView() called with: " +
                "activity = [" + activity + "], fragment = [" + fragment + "]");
        activity.getSupportFragmentManager()
                .beginTransaction()
                .detach(fragment)
                .attach(fragment)
                .commit();
    }

}
