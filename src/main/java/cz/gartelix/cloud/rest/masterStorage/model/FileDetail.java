/*
 * Read-only holder for the reply of StorageRestService.getFileDetail; with no setters or
 * constructor, its fields get values only from the code that builds it from the response, and the
 * getters return them unchanged.
 */
package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing detailed information about a file.
 *
 */

public class FileDetail {

    private String name;

    /**
     * Primitive long, unlike the Long fields of File and FolderDetail, so an unset size or
     * frameRate reads as 0, never null.
     */
    private long size;

    private String contentType;

    private String timeCreated;

    private String timeEdited;

    private long frameRate;

    private String vcodec;

    private String acodec;

    private String frequency;

    private String resolution;

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getContentType() {
        return contentType;
    }

    public String getTimeCreated() { return timeCreated; }

    public String getTimeEdited() {
        return timeEdited;
    }

    public long getFrameRate() {
        return frameRate;
    }

    public String getVcodec() {
        return vcodec;
    }

    public String getAcodec() {
        return acodec;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getResolution() {
        return resolution;
    }
}
