/*
 * Single-method listener that receives one boolean value named changed.
 */
package cz.gartelix.cloud.callbacks;

public interface BooleanCallback {
    void onChanged(boolean changed);
}
