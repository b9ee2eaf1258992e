package cz.gartelix.cloud.callbacks;

/**
 * In CopyFileFolderJob, onUnresolvedConflicts starts no copy; the other two start it.
 */
public interface ConflictCallbacks {
    void onNoConflicts();

    void onConflictsResolved(boolean[] resolvedItems);

    void onUnresolvedConflicts();
}
