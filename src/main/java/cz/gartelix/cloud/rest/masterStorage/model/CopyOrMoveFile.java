package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing operation on copying or moving a single file.
 *
 */

public class CopyOrMoveFile extends CopyOrMove {

    /** Represent a path to a file that should be copied or moved. */
    private String file;

    /**
     * Source path of one entry in a files/move or files/copy list.
     */
    public void setFile(String file) {
        this.file = file;
    }
}
