/*
 * Listener with three methods: one takes operation, position and type ints, and two take nothing.
 */
package cz.gartelix.cloud.callbacks;

public interface ProgressCallbacks {
    void onCopyOrMove(int operation,int position,int type);
    void onPasteModeEnded();
    void onPasteModeStarted();
}
