package cz.gartelix.cloud.rest.masterStorage.model;

import java.io.Serializable;

/**
 * Class representing path to a file or folder.
 *
 */

public class Path implements Serializable {

    /** Path to a file or folder; folder paths end with "/". */
    private String path;

    public Path() {}

    public Path(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
