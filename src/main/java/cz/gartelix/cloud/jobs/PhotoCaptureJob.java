package cz.gartelix.cloud.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Job handling work connected with creating and uploading new photo.
 */

public class PhotoCaptureJob {

    // Member variables

    private Context mContext;
    /**
     * Content Uri of the file the camera writes into. It is kept between takePhoto and
     * processPhoto, and the getter and setter let the caller restore it.
     */
    private Uri mPhotoURI;
    private UploadJob mUploadJob;


    /**
     * Constructor.
     *
     * @param context    current context
     * @param uploadJob  instance of upload job
     */
    public PhotoCaptureJob(Context context, UploadJob uploadJob) {
        g.a.a_2.a("TakeAPhotoJob() called with: context = [" +
                context + "], uploadJob = [" + uploadJob + "]");
        mContext = context;
        mUploadJob = uploadJob;
    }


    /**
     * mContext must be an Activity because it is cast for startActivityForResult. The result comes
     * back with request code 1002.
     */
    public void takePhoto() {
        g.a.a_2.a("takePhoto() called");
        // Create intent
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no activity can handle the capture intent, and mPhotoURI keeps its
        // previous value.
        if (takePhotoIntent.resolveActivity(mContext.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            // A failure to create the file is swallowed. photoFile then stays null and no camera
            // is launched.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // A content Uri from the provider is passed instead of a file Uri so the camera
                // app can be granted access. The authority must match the provider the app
                // declares.
                mPhotoURI = FileProvider.getUriForFile(mContext,
                        "cz.gartelix.cloud.android.fileprovider",
                        photoFile);

                // The camera writes the full image into this Uri.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoURI);
                // grant all the necessary URI permissions
                forceGrantUriPermissions(takePhotoIntent);
                ((Activity) mContext)
                        .startActivityForResult(takePhotoIntent,
                                1002);
            }
        }
    }


    /**
     * Helper method to enforce granting of Uri permissions to apps from camera.
     *
     * @param takePictureIntent        image capture intent
     */
    private void forceGrantUriPermissions(Intent takePictureIntent) {
        g.a.a_2.a("forceGrandUriPermissions() called with: takePictureIntent = [" + takePictureIntent + "]");
        // Read and write are granted to every activity that matches the intent, because any of
        // them may end up handling it.
        List<ResolveInfo> resInfoList = mContext.getPackageManager()
                .queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            mContext.grantUriPermission(packageName, mPhotoURI,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }


    /**
     * Helper method creates new File for ACTION_IMAGE_CAPTURE intent.
     *
     * @return image file
     * @throws IOException when there's a problem with creating file
     */
    private File createImageFile() throws IOException {
        g.a.a_2.a("createImageFile() called");
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This may be null when external storage is unavailable. createTempFile then uses the
        // system temporary directory.
        File storageDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Random digits are appended to the prefix, so two photos taken in the same second still
        // get distinct names, e.g. "JPEG_yyyyMMdd_HHmmss_<digits>.jpg".
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }


    /**
     * Uploads the last captured photo with auto-delete on. mPhotoURI is null if takePhoto never
     * created a file.
     */
    public void processPhoto() {
        g.a.a_2.a("processPhoto() called");
        mUploadJob.startUploadFromUri(mPhotoURI, true);
    }


    /**
     * Getter for photoURI.
     *
     * @return photoURI
     */
    public Uri getPhotoUri() {
        g.a.a_2.a("getPhotoURI() called");
        return mPhotoURI;
    }


    /**
     * Setter for photoURI.
     *
     * @param photoURI photoURI
     */
    public void setPhotoUri(Uri photoURI) {
        g.a.a_2.a("setPhotoURI() called with: photoURI = [" + photoURI + "]");
        mPhotoURI = photoURI;
    }

}
