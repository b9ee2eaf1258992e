package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing a user a file or folder is shared to.
 *
 */

public class ShareUser {

    /** User (e-mail) the file or folder is shared to. */
    private String name;

    /** Type of permission for the user. */
    private String permission;

    public ShareUser(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
