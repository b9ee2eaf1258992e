package cz.gartelix.cloud.callbacks;

/**
 * Has both a range method and a single-index method, so it cannot be a lambda.
 */
public interface IndexedCallbacks {
    void onRange(int start, int end);

    void onIndex(int index);
}
