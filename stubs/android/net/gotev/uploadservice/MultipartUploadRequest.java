// Stand-in for the upload service library net.gotev.uploadservice (not served): a multipart upload, sent through
// OkHttp on a background thread; its events go to the registered UploadServiceBroadcastReceivers, and its
// notification shows its progress and its end as the UploadNotificationConfig says.
package net.gotev.uploadservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.v4.app.NotificationCompat;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Internal;
import okio.BufferedSink;

public class MultipartUploadRequest {

    private static final OkHttpClient client = new OkHttpClient();
    /** One upload at a time, in the order they were started. */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final int BUFFER_SIZE = 8192;
    private static final long PROGRESS_STEP = 65536;
    private static final String CHANNEL_ID = "uploads";

    private final Context context;
    private final String uploadId;
    private final String serverUrl;
    private final List<String[]> headers = new ArrayList<>();
    private final List<UploadFile> files = new ArrayList<>();
    private String method = "POST";
    private int maxRetries;
    private boolean autoDelete;
    private boolean utf8Charset;
    private UploadNotificationConfig notificationConfig;

    private long uploadedBytes;
    private long lastReportedBytes;
    private long totalBytes;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        new URL(serverUrl);
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    /**
     * Adds a file as a part of the form. The path is a content:// or file:// URI or a plain file path.
     */
    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if ("content".equalsIgnoreCase(scheme)) {
            files.add(new UploadFile(uri, null, parameterName));
        } else if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            File file = new File(scheme == null ? path : uri.getPath());
            if (!file.isFile()) {
                throw new FileNotFoundException(path);
            }
            files.add(new UploadFile(null, file, parameterName));
        } else {
            throw new UnsupportedOperationException("Unsupported scheme: " + path);
        }
        return this;
    }

    public MultipartUploadRequest setAutoDeleteFilesAfterSuccessfulUpload(boolean autoDelete) {
        this.autoDelete = autoDelete;
        return this;
    }

    public MultipartUploadRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public MultipartUploadRequest addHeader(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    /** File names in the parts' headers are sent as UTF-8. */
    public MultipartUploadRequest setUtf8Charset() {
        this.utf8Charset = true;
        return this;
    }

    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_LOW));
        }
        return this;
    }

    /** Starts the upload in the background and returns its id. */
    public String startUpload() {
        // Runs on this class's single background thread; the library instead hands the request to
        // its own Android service.
        executor.execute(this::upload);
        return uploadId;
    }

    private void upload() {
        UploadNotificationConfig config = notificationConfig;
        showNotification(config.inProgressMessage, config.icon, config.iconColor, true);
        // A failed attempt is retried at once here, up to maxRetries more times; the library waits
        // longer and longer between retries.
        for (int attempt = 0; ; attempt++) {
            Call call = null;
            try {
                call = client.newCall(buildRequest());
                try (Response response = call.execute()) {
                    ServerResponse serverResponse = new ServerResponse(response.code(), response.body().bytes());
                    UploadInfo info = new UploadInfo(uploadId, uploadedBytes, totalBytes);
                    if (response.isSuccessful()) {
                        if (autoDelete) {
                            deleteFiles();
                        }
                        showNotification(config.completedMessage, config.completedIcon, config.completedIconColor, false);
                        if (config.ringToneEnabled) {
                            Ringtone ringtone = RingtoneManager.getRingtone(context,
                                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                            // None when the device has no default sound.
                            if (ringtone != null) {
                                ringtone.play();
                            }
                        }
                        UploadServiceBroadcastReceiver.deliverCompleted(info, serverResponse);
                    } else {
                        showNotification(config.errorMessage, config.errorIcon, config.errorIconColor, false);
                        UploadServiceBroadcastReceiver.deliverError(info,
                                new IOException("Upload failed: " + serverResponse));
                    }
                }
                return;
            } catch (IOException exception) {
                UploadInfo info = new UploadInfo(uploadId, uploadedBytes, totalBytes);
                if ((call != null && call.isCanceled()) || (exception instanceof InterruptedIOException
                        && Thread.currentThread().isInterrupted())) {
                    showNotification(config.cancelledMessage, config.cancelledIcon, config.cancelledIconColor, false);
                    UploadServiceBroadcastReceiver.deliverCancelled(info);
                    return;
                }
                if (attempt >= maxRetries) {
                    showNotification(config.errorMessage, config.errorIcon, config.errorIconColor, false);
                    UploadServiceBroadcastReceiver.deliverError(info, exception);
                    return;
                }
            } catch (RuntimeException exception) {
                showNotification(config.errorMessage, config.errorIcon, config.errorIconColor, false);
                UploadServiceBroadcastReceiver.deliverError(new UploadInfo(uploadId, uploadedBytes, totalBytes), exception);
                return;
            }
        }
    }

    private Request buildRequest() {
        uploadedBytes = 0;
        lastReportedBytes = 0;
        totalBytes = 0;
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (UploadFile file : files) {
            long length = file.length();
            totalBytes = (totalBytes < 0 || length < 0) ? -1 : totalBytes + length;
            String disposition = "form-data; name=\"" + file.parameterName + "\"; filename=\"" + file.name() + "\"";
            Headers.Builder partHeaders = new Headers.Builder();
            if (utf8Charset) {
                Internal.instance.addLenient(partHeaders, "Content-Disposition", disposition);
            } else {
                partHeaders.add("Content-Disposition", disposition);
            }
            body.addPart(partHeaders.build(), new FileBody(file));
        }
        Request.Builder request = new Request.Builder().url(serverUrl);
        for (String[] header : headers) {
            request.addHeader(header[0], header[1]);
        }
        return request.method(method, body.build()).build();
    }

    private void deleteFiles() {
        for (UploadFile file : files) {
            if (file.file != null) {
                file.file.delete();
            } else {
                context.getContentResolver().delete(file.uri, null, null);
            }
        }
    }

    private void bytesWritten(long count) {
        uploadedBytes += count;
        if (uploadedBytes - lastReportedBytes >= PROGRESS_STEP || uploadedBytes == totalBytes) {
            lastReportedBytes = uploadedBytes;
            showNotification(notificationConfig.inProgressMessage, notificationConfig.icon, notificationConfig.iconColor,
                    true);
            UploadServiceBroadcastReceiver.deliverProgress(new UploadInfo(uploadId, uploadedBytes, totalBytes));
        }
    }

    /**
     * Shows the upload's one notification in the given state: while it runs with its progress, else as it ended.
     * A tap opens the click intent; with clear-on-action it also removes the notification.
     */
    private void showNotification(String message, int icon, int iconColor, boolean running) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(notificationConfig.title)
                .setContentText(message)
                .setSmallIcon(icon)
                .setColor(iconColor)
                .setContentIntent(PendingIntent.getActivity(context, 0, notificationConfig.clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(notificationConfig.clearOnAction)
                .setOngoing(running);
        if (running) {
            builder.setProgress(100, totalBytes > 0 ? (int) (uploadedBytes * 100 / totalBytes) : 0, totalBytes < 0);
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(uploadId, 0, builder.build());
    }

    /** A file to send: either a content URI or a file. */
    private class UploadFile {
        final Uri uri;
        final File file;
        final String parameterName;

        UploadFile(Uri uri, File file, String parameterName) {
            this.uri = uri;
            this.file = file;
            this.parameterName = parameterName;
        }

        InputStream open() throws IOException {
            if (file != null) {
                return new FileInputStream(file);
            }
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return stream;
        }

        long length() {
            if (file != null) {
                return file.length();
            }
            return queryLong(OpenableColumns.SIZE);
        }

        String name() {
            if (file != null) {
                return file.getName();
            }
            String name = null;
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
            }
            return name != null ? name : uri.getLastPathSegment();
        }

        String contentType() {
            String type = null;
            if (file == null) {
                type = context.getContentResolver().getType(uri);
            }
            if (type == null) {
                String extension = MimeTypeMap.getFileExtensionFromUrl(name());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            return type != null ? type : "application/octet-stream";
        }

        private long queryLong(String column) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0);
                }
            } catch (RuntimeException ignored) {
            }
            return -1;
        }
    }

    /** Streams one file into the request and reports the progress. */
    private class FileBody extends RequestBody {
        private final UploadFile file;
        private final MediaType contentType;
        private final long length;

        FileBody(UploadFile file) {
            this.file = file;
            this.contentType = MediaType.parse(file.contentType());
            this.length = file.length();
        }

        @Override
        public MediaType contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream input = file.open()) {
                int read;
                while ((read = input.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    bytesWritten(read);
                }
            }
        }
    }
}
