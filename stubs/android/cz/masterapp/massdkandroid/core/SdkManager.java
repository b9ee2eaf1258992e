// Stand-in for the sign-in SDK (cz.masterapp.massdkandroid): the entry point that hands out the one session.
package cz.masterapp.massdkandroid.core;

public class SdkManager {

    private static SdkManager instance;

    private final Session session = new Session();

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public Session getSession() {
        return session;
    }
}
