package cz.gartelix.cloud.rest.masterStorage.model;

import java.io.Serializable;
import java.util.List;

/**
 * Class representing content of a folder.
 *
 */

public class FolderContent implements Serializable {

    /** Folders inside of the folder. */
    private List<Folder> folders;

    /** Files inside of the folder. */
    private List<File> files;

    public List<Folder> getFolders() {
        return folders;
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    public List<File> getFiles() {
        return files;
    }
}
