package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing request for a thumbnail of an image.
 *
 */

public class ThumbnailRequest extends Path {

    /** Size of the thumbnail. */
    private int size;

    public void setSize(int size) {
        this.size = size;
    }
}
