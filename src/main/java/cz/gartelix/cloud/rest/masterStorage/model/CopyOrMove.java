package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing common part of copy or move operation.
 *
 */

public class CopyOrMove {

    /** Path of the folder the item is copied or moved from. */
    private String from;

    /** Path of the folder the item is copied or moved to. */
    private String to;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
