// Stand-in for the sign-in SDK: the drawer's menu view, a "Log out" entry shown while signed in.
package cz.masterapp.massdkandroid.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cz.masterapp.massdkandroid.core.SdkManager;

public class DrawerMenu extends LinearLayout {

    private final TextView logoutItem;

    public DrawerMenu(Context context) {
        this(context, null);
    }

    public DrawerMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        logoutItem = new TextView(context);
        logoutItem.setText("Log out");
        logoutItem.setPadding(48, 32, 48, 32);
        logoutItem.setOnClickListener(v -> {
            SdkManager.getInstance().getSession().logout();
            refresh();
        });
        addView(logoutItem, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /** Shows the entries that fit the session's state. */
    public void refresh() {
        logoutItem.setVisibility(SdkManager.getInstance().getSession().isSignedIn() ? View.VISIBLE : View.GONE);
    }
}
