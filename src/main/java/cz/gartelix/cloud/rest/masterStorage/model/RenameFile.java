package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing rename file operation.
 *
 */

public class RenameFile extends Path {

    /** New name for the file. */
    private String newName;

    /** Current name of the file. */
    private String oldName;

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }
}
