package cz.gartelix.cloud.rest.masterStorage.model;

/**
 * Class representing unshare folder operation.
 *
 */

public class UnShareFolder extends Path {

    /**
     * No-argument form leaves user null; the other sets both path and user.
     */
    public UnShareFolder(){}

    public UnShareFolder(String path, String user) {
        super(path);
        this.user = user;
    }

    /** User from whom the folder should be unshared.*/
    private String user;
}
