/*
 * Two-method listener: one receives a File model, the other a name string.
 */
package cz.gartelix.cloud.callbacks;

import cz.gartelix.cloud.rest.masterStorage.model.File;

public interface FileCallbacks {
    void onFile(File file);

    void onName(String name);
}
