package cz.gartelix.cloud.callbacks;

public interface ProgressCallbacks {
    /**
     * Three methods, so implement it as a class, not a lambda.
     */
    void onProgress2(int current,int total,int size);
    void onStart();
    void onFinish();
}
