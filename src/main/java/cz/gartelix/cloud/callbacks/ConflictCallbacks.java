package cz.gartelix.cloud.callbacks;

/**
 * onUnresolvedConflicts starts nothing in UploadJob, CopyFileFolderJob or MoveFileFolderJob.
 */
public interface ConflictCallbacks {
    void onNoConflicts();

    void onConflictsResolved(boolean[] resolvedItems);

    void onUnresolvedConflicts();
}
