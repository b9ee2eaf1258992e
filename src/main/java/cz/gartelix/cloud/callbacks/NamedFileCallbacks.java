/*
 * Three-method listener that takes a File model, a name string and a path string.
 */
package cz.gartelix.cloud.callbacks;

import cz.gartelix.cloud.rest.masterStorage.model.File;

public interface NamedFileCallbacks {
    void onFile(File file);

    void onName(String name);

    void onPath(String path);
}
