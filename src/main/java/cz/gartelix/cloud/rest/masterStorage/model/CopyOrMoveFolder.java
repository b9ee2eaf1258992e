package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing operation on copying or moving a folder.
 *
 */

public class CopyOrMoveFolder extends CopyOrMove {

    /** Represent a path to a folder that should be copied or moved. */
    private String folder;

    /**
     * Source folder path; the whole folder with its contents is copied or moved.
     */
    public void setFolder(String folder) {
        this.folder = folder;
    }
}
