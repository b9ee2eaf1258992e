/*
 * Read-only reply of StorageRestService.getFolderDetail; it extends Path and adds name, size,
 * counts and creation time, which only the response-building code sets.
 */
package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing detailed information about a folder.
 *
 */

public class FolderDetail extends Path {

    private String name;

    private Long size;

    private Long numberOfFiles;

    private Long numberOfFolders;

    /**
     * Held as a Long number, whereas FileDetail keeps its times as String.
     */
    private Long timeCreated;


    public String getName() {
        return name;
    }

    public Long getSize() {
        return size;
    }

    public Long getNumberOfFiles() {
        return numberOfFiles;
    }

    public Long getNumberOfFolders() {
        return numberOfFolders;
    }

    public Long getTimeCreated() {
        return timeCreated;
    }
}
