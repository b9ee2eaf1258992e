package cz.gartelix.cloud.rest.masterStorage.model;

import java.util.List;

/**
 * Class representing object related to results for search files request.
 *
 */

public class SearchResponse {

    /** Found files.*/
    private List<File> files;

    /**
     * May be null if the response held no files list.
     */
    public List<File> getFiles() {
        return files;
    }
}
