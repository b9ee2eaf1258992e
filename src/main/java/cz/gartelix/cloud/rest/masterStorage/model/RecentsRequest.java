package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing object used for recent files request.
 *
 */

public class RecentsRequest {

    /** Returned count of recent files.*/
    private Integer count;

    /** Time from which recent files should be returned.*/
    private Integer dateSince;

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Integer holds at most 2147483647, so a larger time value cannot be stored.
     */
    public void setDateSince(Integer dateSince) {
        this.dateSince = dateSince;
    }
}
