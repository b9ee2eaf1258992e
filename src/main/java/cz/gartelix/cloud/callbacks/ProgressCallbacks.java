package cz.gartelix.cloud.callbacks;

public interface ProgressCallbacks {
    /**
     * Three methods, so implement it as a class, not a lambda.
     */
    void onProgress(int operation,int position,int type);
    void onStart();
    void onFinish();
}
