/*
 * Single-method listener that receives one int value, so it can be a lambda.
 */
package cz.gartelix.cloud.callbacks;

public interface IntCallback {
    void onValue(int value);
}
