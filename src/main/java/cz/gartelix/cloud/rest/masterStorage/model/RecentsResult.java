package cz.gartelix.cloud.rest.masterStorage.model;

import java.util.List;

/**
 * Class representing object related to results for recent files request.
 *
 */

public class RecentsResult {

    /** Returned files.*/
    private List<File> files = null;

    /**
     * Starts null and stays null unless the response fills it.
     */
    public List<File> getFiles() {
        return files;
    }
}
