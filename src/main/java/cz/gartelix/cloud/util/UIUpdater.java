package cz.gartelix.cloud.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Class handling UI updates.
 */

public class UIUpdater {

    /**
     * Tied to the main looper, so every repeat runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateTask;
    /**
     * Default delay between runs, in milliseconds.
     */
    private int interval = 2000;


    public UIUpdater(final Runnable uiUpdater) {
        g.a.a_2.a("UIUpdater() called with: uiUpdater = [" + uiUpdater + "]");
        updateTask = new Runnable() {
            @Override
            public void run() {
                uiUpdater.run();
                // Re-posts itself after each run until stopUpdates. interval is read at each post,
                // so later changes apply.
                handler.postDelayed(this, interval);  // Recursively continue posting
            }
        };
    }


    /**
     * Constructor ensuring the interval soes not need to be set manually afterwards.
     *
     * @param uiUpdater executive interface
     * @param interval run interval
     */
    public UIUpdater(final Runnable uiUpdater, int interval) {
        this(uiUpdater);
        g.a.a_2.a("UIUpdater() called with: uiUpdater = [" + uiUpdater + "], interval = [" + interval + "]");
        // Assigning after this(...) still works because the task reads interval only when it runs.
        this.interval = interval;
    }


    /**
     * Start ui updates.
     */
    public synchronized void startUpdates() {
        g.a.a_2.a("startUpdates() called");
        // The first update runs at once on the caller's thread. Calling this twice starts two
        // chains.
        updateTask.run();
    }


    /**
     * Stop ui updates.
     */
    public synchronized void stopUpdates() {
        g.a.a_2.a("stopUpdates() called");
        // Drops every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

}
