package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing rename folder operation.
 *
 */

public class RenameFolder extends Path {

    /** New name for the folder. */
    private String newName;

    /** Current name of the folder. */
    private String oldName;

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }
}
