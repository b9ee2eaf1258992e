package cz.gartelix.cloud.callbacks;

/**
 * Has two methods, so it cannot be a lambda.
 */
public interface IndexedCallbacks {
    void onChangeShareType(int position, int shareType);

    void onUnShareItem(int position);
}
