// Stand-in for the upload service library net.gotev.uploadservice (not served): hears the events of every upload
// while registered; events arrive on the main thread.
package net.gotev.uploadservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the library's class, which extends Android's BroadcastReceiver and gets events as
 * broadcast intents, this one keeps its receivers in a static list and calls them directly through
 * a main-thread Handler.
 */
public class UploadServiceBroadcastReceiver {

    private static final List<UploadServiceBroadcastReceiver> registered = new CopyOnWriteArrayList<>();

    private Context context;

    public void register(Context context) {
        this.context = context;
        if (!registered.contains(this)) {
            registered.add(this);
        }
    }

    public void unregister(Context context) {
        // The context is ignored here and the receiver is only dropped from the static list,
        // whereas the library's unregister goes through the given context.
        registered.remove(this);
    }

    public void onProgress(Context context, UploadInfo uploadInfo) {
    }

    public void onError(Context context, UploadInfo uploadInfo, Exception exception) {
    }

    public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
    }

    public void onCancelled(Context context, UploadInfo uploadInfo) {
    }

    static void deliverProgress(UploadInfo uploadInfo) {
        post(() -> {
            for (UploadServiceBroadcastReceiver receiver : registered) {
                receiver.onProgress(receiver.context, uploadInfo);
            }
        });
    }

    static void deliverError(UploadInfo uploadInfo, Exception exception) {
        post(() -> {
            for (UploadServiceBroadcastReceiver receiver : registered) {
                receiver.onError(receiver.context, uploadInfo, exception);
            }
        });
    }

    static void deliverCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
        post(() -> {
            for (UploadServiceBroadcastReceiver receiver : registered) {
                receiver.onCompleted(receiver.context, uploadInfo, serverResponse);
            }
        });
    }

    static void deliverCancelled(UploadInfo uploadInfo) {
        post(() -> {
            for (UploadServiceBroadcastReceiver receiver : registered) {
                receiver.onCancelled(receiver.context, uploadInfo);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
