package cz.gartelix.cloud.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.callbacks.ConflictCallbacks;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.rest.masterStorage.upload.SingleUploadBroadcastReceiver;
import cz.gartelix.cloud.ui.customViews.CustomFloatingActionButton;
import cz.gartelix.cloud.ui.dialogs.FileFolderOperationConflictDialog;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud.util.permission.PermissionErrorHandler;
import cz.gartelix.cloud.util.permission.PermissionRequester;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

/**
 * Job handling work connected with file uploading.
 */

public class UploadJob {

    /**
     * Static fields
     */

    // URL of the service
    private static final String FILES_URL = App.baseUrl + "storage/v3/files";


    // Member variables

    private Activity mActivity;
    private CoordinatorLayout mClRoot;
    private CustomFloatingActionButton mFab;
    private FolderContent mFolderContent;
    private PermissionRequester mPermissionUtils;
    /**
     * The permission list handed to the requester. READ_EXTERNAL_STORAGE is added after the
     * requester is built.
     */
    private ArrayList<String> mPermissions = new ArrayList<>();
    private SingleUploadBroadcastReceiver mSingleUploadBroadcastReceiver;

    /**
     * Constructor.
     *
     * @param activity                    current activity
     * @param clRoot                      coordinator layout of the activity where the fab is situated
     * @param fab                         floating action button, which initiated file upload
     * @param folderContent               contents of the folder, where the files are uploaded
     * @param singleUploadBroadcastReceiver upload broadcast receiver
     */
    public UploadJob(Activity activity, CoordinatorLayout clRoot, CustomFloatingActionButton fab,
                     FolderContent folderContent, SingleUploadBroadcastReceiver singleUploadBroadcastReceiver) {
        g.a.a_2.a("UploadJob() called with: activity = [" +
                activity + "], clRoot = [" + clRoot + "], fab = [" + fab + "], folderContent = [" +
                folderContent + "], singleUploadBroadcastReceiver = [" + singleUploadBroadcastReceiver + "]");
        mActivity = activity;
        mClRoot = clRoot;
        mFab = fab;
        mFolderContent = folderContent;
        mSingleUploadBroadcastReceiver = singleUploadBroadcastReceiver;

        // The requester needs mActivity, mClRoot and mFab, so it is built only after they are
        // assigned.
        setupPermissions();
        mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    private void setupPermissions() {
        g.a.a_2.a("setupPermissionUtils() called");
        PermissionErrorHandler permissionErrorHandler = new PermissionErrorHandler(mActivity,
                mClRoot,
                R.string.permission_read_storage_rationale,
                R.string.permission_read_never_show_again,
                mFab);

        // 1002 identifies the permission request. The callback opens the file picker whatever it
        // reports as denied.
        mPermissionUtils = new PermissionRequester(mActivity,
                permissionErrorHandler,
                mPermissions,
                1002,
                requestCode -> goToFilePicker());
    }


    /**
     * Forward the activity's onRequestPermissionsResult here so the requester can finish its
     * check.
     */
    public void handlePermissionResult(String[] permissions, int[] grantResults) {
        g.a.a_2.a("onRequestPermissionsResult() called with: permissions = [" +
                permissions + "], grantResults = [" + grantResults + "]");
        mPermissionUtils.handlePermissionResult(permissions, grantResults);
    }


    /**
     * Entry point of the upload action. The picker is opened from the requester's callback, not
     * directly.
     */
    public void checkPermissionsAndPickFile() {
        g.a.a_2.a("checkPermissionsAndGoToFilePicker() called");
        mPermissionUtils.startPermissionCheck();
    }


    private void goToFilePicker() {
        g.a.a_2.a("goToFilePicker() called");
        // Any MIME type is allowed, but CATEGORY_OPENABLE limits the choice to items that can be
        // opened as a stream. The result arrives with request code 1001 and belongs in
        // startUploadFromIntent.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        mActivity.startActivityForResult(intent, 1001);
    }


    /**
     * Initialise the upload when file was picked from file picker.
     *
     * @param data File picker data
     * @param autoDelete   Flag signalizing auto deletion
     */
    public void startUploadFromIntent(Intent data, boolean autoDelete) {
        g.a.a_2.a("filesPickedStartUpload() called with: data = [" + data + "], autoDelete = [" + autoDelete + "]");
        List<Uri> uris;
        // A null intent, for example from a cancelled picker, ends here without a message.
        try {
            uris = resolveUris(data);
        } catch (IOException exception) {
            return;
        }
        uploadMultipartUris(uris, autoDelete);
    }


    /**
     * Initialize upload when file Uri is already known.
     *
     * @param uri Uri of the file
     * @param autoDelete Flag signalizing auto deletion
     */
    public void startUploadFromUri(Uri uri, boolean autoDelete) {
        g.a.a_2.a("filePickedStartUpload() called with: uri = [" + uri + "], autoDelete = [" + autoDelete + "]");
        List<Uri> uris = new ArrayList<>();
        uris.add(uri);
        uploadMultipartUris(uris, autoDelete);
    }


    /**
     * Initialize upload when file filePath is already known.
     *
     * @param filePath File file filePath as a String
     * @param autoDelete Flag signalizing auto deletion
     */
    public void startUploadFromPath(String filePath, boolean autoDelete) {
        g.a.a_2.a("filePickedStartUpload() called with: filePath = [" + filePath + "], autoDelete = [" + autoDelete + "]");
        List<String> paths = new ArrayList<>();
        paths.add(filePath);
        uploadMultipartPaths(paths, autoDelete);
    }


    /**
     * Resolve Uris from intent.
     *
     * @param intent intent containing the final Uris
     * @return returns all Uris from intent data
     * @throws IOException when intent is null
     */
    private List<Uri> resolveUris(Intent intent) throws IOException {
        g.a.a_2.a("resolveUris() called with: data = [" + intent + "]");
        // A null intent is turned into an IOException so the caller has one failure path.
        if (intent == null) {
            throw new IOException();
        }

        List<Uri> uris = new ArrayList<>();
        ClipData clipData = intent.getClipData();
        // A multi-selection arrives in ClipData, while a single pick only in getData. If getData
        // is null, the list holds a single null entry.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();
                uris.add(uri);
            }
        } else {
            uris.add(intent.getData());
        }
        return uris;
    }


    /**
     * Helper method for starting upload with Uri strings of files.
     *
     * @param uris Uris of files
     * @param autoDelete Flag signalizing auto deletion*/
    private void uploadMultipartUris(List<Uri> uris, boolean autoDelete) {
        g.a.a_2.a("uploadMultipartUris() called with: uris = [" + uris + "], autoDelete = [" + autoDelete + "]");
        // Names of the picked files are compared with names already in the folder. The dialog
        // decides which callback fires.
        List<String> conflictFiles = FileUtils.getFileNamesFromUris(mActivity, uris);
        List<String> originalFiles = getOriginalNames();
        new FileFolderOperationConflictDialog(mActivity, originalFiles, conflictFiles,
                new ConflictCallbacks() {

                    @Override
                    public void onNoConflicts() {
                        g.a.a_2.a("onNoConflicts() called");
                        // Without conflicts every picked file is uploaded.
                        startUpload(autoDelete, convertToFilePaths(uris));
                    }

                    @Override
                    public void onConflictsResolved(boolean[] resolvedItems) {
                        g.a.a_2.a("onConflictsResolved() called with: " +
                                "resolvedConflicts = [" + resolvedItems + "]");
                        // The flags are applied to the Uri strings in the same order as uris.
                        List<String> resolvedPaths = FileUtils.keepResolvedItems(convertToFilePaths(uris), resolvedItems);
                        startUpload(autoDelete, resolvedPaths);
                    }

                    // If conflicts stay unresolved, nothing is uploaded.
                    @Override
                    public void onUnresolvedConflicts() {
                    }

                });
    }


    /**
     * Helper method for starting upload with file paths of files.
     *
     * @param filePaths file paths of files
     * @param autoDelete Flag signalizing auto deletion*/
    private void uploadMultipartPaths(List<String> filePaths, boolean autoDelete) {
        g.a.a_2.a("uploadMultipartPaths() called with: paths = [" + filePaths + "], autoDelete = [" + autoDelete + "]");
        // Same flow as uploadMultipartUris, but names come from plain paths and the paths are
        // uploaded unchanged.
        List<String> conflictFiles = FileUtils.getNamesFromPaths(filePaths);
        List<String> originalFiles = getOriginalNames();
        new FileFolderOperationConflictDialog(mActivity, originalFiles, conflictFiles,
                new ConflictCallbacks() {

                    @Override
                    public void onNoConflicts() {
                        g.a.a_2.a("onNoConflicts() called");
                        startUpload(autoDelete, filePaths);
                    }

                    @Override
                    public void onConflictsResolved(boolean[] resolvedItems) {
                        g.a.a_2.a("onConflictsResolved() called with: " +
                                "resolvedConflicts = [" + resolvedItems + "]");
                        List<String> resolvedPaths = FileUtils.keepResolvedItems(filePaths, resolvedItems);
                        startUpload(autoDelete, resolvedPaths);
                    }

                    @Override
                    public void onUnresolvedConflicts() {
                    }

                });
    }


    /**
     * Getter for original names of the files.
     *
     * @return List of names of files
     */
    private List<String> getOriginalNames() {
        g.a.a_2.a("getOriginalNames() called");
        List<String> names = new ArrayList<>();
        // Names are taken from the folder content given at construction, so mFolderContent must
        // not be null.
        for (File file : mFolderContent.getFiles()) {
            names.add(file.getName());
        }
        return names;
    }


    /**
     * Helper method for converting list of URIs to file paths.
     *
     * @param uris List of URIs
     * @return List of file paths
     */
    private List<String> convertToFilePaths(List<Uri> uris) {
        g.a.a_2.a("convertToFilePaths() called with: uris = [" + uris + "]");
        List<String> resolvedPaths = new ArrayList<>();
        for (Uri uri : uris) {
            resolvedPaths.add(uri.toString());
        }
        return resolvedPaths;
    }


    /**
     * Do the uploading itself.
     *
     * @param autoDelete       tells the service to delete files after upload
     * @param uriFilePaths List of URIs of files
     */
    private void startUpload(boolean autoDelete, List<String> uriFilePaths) {
        g.a.a_2.a("startUpload() called with: " +
                "autoDelete = [" + autoDelete + "], uriFilePaths = [" + uriFilePaths + "]");
        MultipartUploadRequest request;
        try {
            // A bad URL shows a toast, and no file is uploaded.
            request = getMultipartUploadRequest(autoDelete);
        } catch (MalformedURLException exception) {
            Toast.makeText(mActivity, exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Add files to upload
        try {
            for (String filePath : uriFilePaths) {
                if (filePath.toLowerCase().startsWith("file://")) {
                    java.io.File tempFile =
                            new java.io.File(Uri.parse(filePath).getPath());  // Get file
                    filePath =
                            FileProvider.getUriForFile(mActivity,
                                    mActivity.getApplicationContext().getPackageName() +
                                            ".android.fileprovider",
                                    tempFile)
                                    .toString();  // Create Uri from file
                }
                // Every file is sent under the same multipart part name "file".
                request.addFileToUpload(filePath, "file");
            }
        } catch (IOException exception) {
            Toast.makeText(mActivity, exception.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            return;
        } catch (UnsupportedOperationException exception) {
            Log.e("EXCEPTION", "uploadMultipartUris: ", exception);
            Toast.makeText(mActivity, mActivity.getString(R.string.not_valid_file_path),
                    Toast.LENGTH_LONG).show();
            FirebaseCrash.report(exception);
            return;
        }

        // Start multipart HTTP request
        request.startUpload();
    }


    /**
     * Create Multipart Upload Request. Handling UI objects.
     *
     * @param autoDelete Flag signalizing auto deletion
     * @return Multipart Upload Request for fulfilling the upload
     * @throws MalformedURLException when the upload URL is not valid
     */
    private MultipartUploadRequest getMultipartUploadRequest(boolean autoDelete) throws MalformedURLException {
        // Builds a POST to FILES_URL with the current folder as the path parameter, allowing up to
        // 2 retries. For example, a saved folder "/docs" gives "...storage/v3/files?path=/docs/",
        // "/my docs" gives "?path=/my%20docs/", and with none saved the default "/" gives "?path=/".
        g.a.a_2.a("getMultipartUploadRequest() called with: autoDelete = [" + autoDelete + "]");

        // Construct url
        String url = FILES_URL + "?path=" + Uri.encode(FileUtils.finishPath(PreferencesHelper.loadFolderPath(mActivity)), "/");

        // Unique upload ID, shared by the request and the broadcast receiver
        String uploadID = UUID.randomUUID().toString();
        // The receiver gets the ID before the upload starts so it can match the upload's
        // broadcasts. Each call creates a new ID, so the receiver follows only the latest request.
        mSingleUploadBroadcastReceiver.setUploadID(uploadID);

        // Set up request itself
        MultipartUploadRequest request = new MultipartUploadRequest(mActivity, uploadID, url)
                .setAutoDeleteFilesAfterSuccessfulUpload(autoDelete)
                .setMethod("POST")
                .addHeader("Authorization", SdkManager.getInstance().getSession().getAuthorizationHeader())
                .setMaxRetries(2);

        // Set UTF-8 charset
        request.setUtf8Charset();

        // Set notification config
        request.setNotificationConfig(createNotificationConfig());

        return request;
    }


    /**
     * Notification shown by the upload service. A click opens MyDrive, and the notification clears
     * after its action.
     */
    private UploadNotificationConfig createNotificationConfig() {
        return new UploadNotificationConfig()
                .setIcon(R.drawable.ic_notif_upload)
                .setCompletedIcon(R.drawable.ic_notif_upload_success)
                .setErrorIcon(R.drawable.ic_notif_upload_error)
                .setCancelledIcon(R.drawable.ic_notif_cancelled)
                .setIconColor(Color.BLUE)
                .setCompletedIconColor(Color.GREEN)
                .setErrorIconColor(Color.RED)
                .setCancelledIconColor(Color.YELLOW)
                .setTitle(mActivity.getString(R.string.cloud_upload))
                .setInProgressMessage(mActivity.getString(R.string.uploading))
                .setCompletedMessage(mActivity.getString(R.string.upload_success))
                .setErrorMessage(mActivity.getString(R.string.upload_error))
                .setCancelledMessage(mActivity.getString(R.string.upload_cancelled))
                .setClickIntent(new Intent(mActivity, MyDrive.class))
                .setClearOnAction(true)
                .setRingToneEnabled(true);
    }

}
