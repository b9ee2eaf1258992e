/*
 * until idles Robolectric's main looper and then tests the condition, repeating every 20 ms of
 * real time so that OkHttp threads can post their results in between. The deadline is wall-clock
 * time, not Robolectric's clock.
 */
package cz.gartelix.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Idles the main looper until a condition holds (HTTP answers arrive there from OkHttp threads).
 */
public final class Wait {

    private Wait() {
    }

    /** Waits up to about 10 s; fails the test when the condition never holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first runs any callbacks already posted, so the condition sees their effects
            // on the same pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
