package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing object related to get space request.
 *
 */

public class Space {

    /** Used space.*/
    private Long space;

    /** Size of the container.*/
    private Long containerSize;

    /**
     * Used space, to compare with getContainerSize; both are boxed and may be null.
     */
    public Long getSpace() {
        return space;
    }

    public Long getContainerSize() {
        return containerSize;
    }
}
