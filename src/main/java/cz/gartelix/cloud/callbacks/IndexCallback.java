/*
 * Single-method listener that receives the int request code given to onPermissionsGranted.
 */
package cz.gartelix.cloud.callbacks;

public interface IndexCallback {
    void onPermissionsGranted(int requestCode);
}
