package cz.gartelix.cloud.rest.masterStorage.model;

import java.io.Serializable;

/**
 * Class representing object related to sharing information for a folder and file
 *
 */

public class SharingInfo implements Serializable {

    /** Permissions. */
    private String permissions;

    /**
     * Folder.getIcon passes this to ShareTypes.isOwner to pick an icon.
     */
    public String getPermissions() {
        return permissions;
    }
}
