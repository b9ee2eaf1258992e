package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing link to a file.
 *
 */

public class FileLink {

    /** Link to a file.*/
    private String href;

    /**
     * A new link is requested each time, for download or preview.
     */
    public String getHref() {
        return href;
    }
}
