package cz.gartelix.cloud.callbacks;

import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;

public interface FileListAccess {
    void addFolder(Folder folder);

    void refreshList();

    /**
     * FileDeleter calls this for deleted folders; deleted files go to removeFile.
     */
    void removeFolder(int position);

    void removeFile(int position);

    Folder getFolder(int positionTo);

    File getFile(int position);
}
