// Stand-in for the sign-in SDK: the listener the app sets on the session to hear of a logout.
package cz.masterapp.massdkandroid.core;

public interface OnLogoutListener {
    void onLogout();
}
