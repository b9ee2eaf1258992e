package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing share folder operation.
 *
 */

public class ShareFolder extends Path {

    /** User with which we want to share a folder.*/
    private String user;

    /** Type of permission for a user.*/
    private String permissions;

    public ShareFolder(String path, String user, String permissions) {
        // The folder path goes to Path; user and permissions sit beside it.
        super(path);
        this.user = user;
        this.permissions = permissions;
    }
}
