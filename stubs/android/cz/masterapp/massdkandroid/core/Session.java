// Stand-in for the sign-in SDK: the signed-in session; its token is the setting "cloud.token" (a system property).
package cz.masterapp.massdkandroid.core;

public class Session {

    /** The system property holding the Authorization value, shared with the storage stand-in. */
    public static final String TOKEN_PROPERTY = "cloud.token";
    public static final String DEFAULT_TOKEN = "Bearer test-token";

    private boolean signedIn = true;
    private OnLogoutListener onLogoutListener;

    /** The Authorization header value while signed in, null after a logout. */
    public String getAuthorizationHeader() {
        return signedIn ? System.getProperty(TOKEN_PROPERTY, DEFAULT_TOKEN) : null;
    }

    public void setOnLogoutListener(OnLogoutListener onLogoutListener) {
        this.onLogoutListener = onLogoutListener;
    }

    /** Signs in; the sign-in screen calls this. */
    public void login() {
        signedIn = true;
    }

    /** Signs out and tells the listener. */
    public void logout() {
        signedIn = false;
        if (onLogoutListener != null) {
            onLogoutListener.onLogout();
        }
    }

    public boolean isSignedIn() {
        return signedIn;
    }
}
