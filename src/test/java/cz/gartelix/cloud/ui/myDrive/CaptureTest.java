/*
 * Drives the three capture actions of MyDrive's upload sheet through to the test server: a photo
 * and a video from a camera app, and a sound from RecordASoundDialog. start grants the permissions
 * and, for photo and video, registers an activity for the capture intent so that it resolves. The
 * test then plays the camera's part by writing the bytes and returning the result. awaitUpload
 * closes each case by waiting for the single uploaded item and checking its name and content, and
 * a fourth test covers the sound dialog's timers and error path.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.ui.dialogs.RecordASoundDialog;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Take a photo, record a video, record a sound: each capture reaches the server through UploadJob. */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    /**
     * Five bytes written as the captured media; the uploaded file must hold exactly these.
     */
    private static final byte[] BYTES = {1, 2, 3, 4, 5};

    @Test
    public void takesAPhoto() throws Exception {
        MyDrive activity = start(MediaStore.ACTION_IMAGE_CAPTURE);
        UploadTest.tapSheetItem(activity, R.id.take_a_photo);
        // The camera intent is recorded, not run, so the test reads it and answers it itself.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // 1002 is the request code the photo result must come back with; the video uses 1003.
        assertEquals(1002, camera.requestCode);
        // The photo goes to the URI the app passed in EXTRA_OUTPUT, so the test writes the bytes
        // there as a camera would and returns no data intent.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream stream = activity.getContentResolver().openOutputStream(output)) {
            stream.write(BYTES);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File uploaded = awaitUpload(activity, "JPEG_", ".jpg");
        assertArrayEquals(BYTES, Files.readAllBytes(uploaded.toPath()));
        // Uploaded with auto-delete: the photo is gone from the phone.
        assertEquals(0, activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
    }

    @Test
    public void recordsAVideo() throws Exception {
        MyDrive activity = start(MediaStore.ACTION_VIDEO_CAPTURE);
        UploadTest.tapSheetItem(activity, R.id.record_a_video);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, camera.requestCode);
        // The video result instead carries the file in its data URI, so the file is made on
        // external storage and its URI is returned.
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/video.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), BYTES);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The uploaded name starts with "video" and ends with ".mp4".
        assertArrayEquals(BYTES, Files.readAllBytes(awaitUpload(activity, "video", ".mp4").toPath()));
    }

    @Test
    public void recordsASound() throws Exception {
        MyDrive activity = start(null);
        UploadTest.tapSheetItem(activity, R.id.record_sound);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.button_record).performClick();
        // Robolectric's recorder writes nothing: the test puts the recording where it records to.
        File recording = new File((String) ReflectionHelpers.getStaticField(RecordASoundDialog.class, "outputFilePath"));
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), BYTES);
        // ShadowMediaPlayer fails on a data source it has no info for. This registers the
        // recording as 3000 ms long with no preparation delay, so the dialog's player can load it
        // after Stop.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        dialog.findViewById(R.id.button_stop).performClick();
        // Store uploads the recording and closes the dialog, as the last assertion checks.
        dialog.findViewById(R.id.button_store).performClick();
        assertArrayEquals(BYTES, Files.readAllBytes(awaitUpload(activity, "audio_", ".m4a").toPath()));
        assertFalse(dialog.isShowing());
    }

    /** Sound dialog: played twice and dismissed it leaves no loop; an unreadable recording closes it; a pause stops its time. */
    @Test
    public void soundDialogEndsItsLoopsAndClosesOnAnUnreadableRecording() throws Exception {
        MyDrive activity = start(null);
        AlertDialog played = record(activity);
        // The recording is 1000 ms long, so the 2 seconds idled after each Play covers a whole
        // playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recordingPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        DriveScreen.tap(played.findViewById(R.id.button_stop));
        for (int i = 0; i < 2; i++) {
            DriveScreen.tap(played.findViewById(R.id.button_play));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        DriveScreen.tap(played.findViewById(R.id.button_dismiss));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With the dialog dismissed and another second idled, a ZERO next-task time means nothing
        // is left scheduled on the main looper: no timer or playback loop survived.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        AlertDialog unreadable = record(activity);
        // Loading this recording now throws IOException, so Stop, which loads it, closes the
        // dialog.
        ShadowMediaPlayer.addException(DataSource.toDataSource(recordingPath()), new IOException("unreadable"));
        DriveScreen.tap(unreadable.findViewById(R.id.button_stop));
        assertFalse(unreadable.isShowing());

        TextView time = record(activity).findViewById(R.id.recording_time);
        // Pauses the activity while recording; the time shown must not change over the next 2
        // seconds.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        String shown = time.getText().toString();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(shown, time.getText().toString());
    }

    /**
     * Opens the sound dialog from the sheet and presses Record, returning the dialog so that each
     * part of the test gets a fresh one.
     */
    private static AlertDialog record(MyDrive activity) {
        UploadTest.tapSheetItem(activity, R.id.record_sound);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DriveScreen.tap(dialog.findViewById(R.id.button_record));
        return dialog;
    }

    /**
     * Read after record, so it names the current recording.
     */
    private static String recordingPath() {
        return ReflectionHelpers.getStaticField(RecordASoundDialog.class, "outputFilePath");
    }

    /** My Drive on an empty root, with a camera app for the given capture action (if any) and the permissions granted. */
    private static MyDrive start(String captureAction) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Without a capture action no camera is set up, which is the case for the sound tests.
        if (captureAction != null) {
            // Reports a camera on the device and adds an activity to answer the capture action.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
            IntentFilter filter = new IntentFilter(captureAction);
            // Implicit intents sent with startActivity only resolve to activities whose filter
            // includes CATEGORY_DEFAULT, so the filter needs it alongside the action.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, filter);
        }
        return DriveScreen.start(false);
    }

    /** Waits until the list shows one item; it is the server's one file, named prefix...suffix. */
    private static File awaitUpload(Activity activity, String prefix, String suffix) {
        // The root is empty at start, so one row means the upload has landed. The server must then
        // also hold exactly one file, the one shown.
        Wait.until(() -> DriveScreen.names(activity).size() == 1);
        File[] files = TestApp.server.root().listFiles();
        assertEquals(1, files.length);
        assertEquals(files[0].getName(), DriveScreen.names(activity).get(0));
        assertTrue(files[0].getName().startsWith(prefix) && files[0].getName().endsWith(suffix));
        return files[0];
    }
}
