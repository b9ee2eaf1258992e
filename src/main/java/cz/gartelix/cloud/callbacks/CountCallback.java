package cz.gartelix.cloud.callbacks;

/**
 * Single-method listener; the share type arrives as a primitive int, never null.
 */
public interface CountCallback {
    void onShareType(int shareType);
}
