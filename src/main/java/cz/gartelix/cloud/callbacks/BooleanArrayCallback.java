/*
 * Single-method listener that receives two boolean arrays, the selected-files array first.
 */
package cz.gartelix.cloud.callbacks;

public interface BooleanArrayCallback {
    void onArraysChanged(boolean[] selectedFiles,boolean[] selectedFolders);
}
