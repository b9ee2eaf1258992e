package cz.gartelix.cloud.callbacks;

/**
 * Single-method listener; the count arrives as a primitive int, never null.
 */
public interface CountCallback {
    void onCount(int count);
}
