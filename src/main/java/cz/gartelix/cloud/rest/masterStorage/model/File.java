package cz.gartelix.cloud.rest.masterStorage.model;

import java.io.Serializable;

/**
 * Basic information about a file.
 *
 */

public class File extends Path implements Serializable {

    /** Name of the file.*/
    private String name;

    /** Last time the file was modified.*/
    private Long lastModified;

    /** Type of the file.*/
    private String mimeType;

    /** Size of the file.*/
    private Long size;

    /** File video states.*/
    private float[] videoStates;

    public String getName() {
        return name;
    }

    public Long getLastModified() {
        return lastModified;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Boxed, so it may be null; unboxing without a check can throw.
     */
    public Long getSize() { return size; }

    /**
     * Returns the array itself, so changes by the caller alter this object.
     */
    public float[] getVideoStates() { return videoStates; }
}
