/*
 * Single-method listener that receives one int position and can be a lambda target.
 */
package cz.gartelix.cloud.callbacks;

public interface PositionCallback {
    void onPosition(int position);
}
