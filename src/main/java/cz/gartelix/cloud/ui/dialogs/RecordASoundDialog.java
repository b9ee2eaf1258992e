/*
 * Records microphone audio into an MPEG-4/AAC file, lets the user play it back with a seek bar,
 * and then hands the file to an UploadJob or discards it. Callers first run
 * checkPermissionsAndShowDialog and pass the activity's permission result into
 * onRequestPermissionsResult; the requester then calls back to show the dialog. After that, clicks
 * drive a chain of states. The record button starts the recorder and a 100 ms timer loop on
 * handler. Pause and resume swap the record button's listener. Stop releases the recorder, moves
 * the flipper to its next child and prepares a MediaPlayer on the same file. The recorder, the
 * player and the two handler loops are shared state, torn down by the cancel listener, onPause,
 * dismiss and store.
 */
package cz.gartelix.cloud.ui.dialogs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.gartelix.cloud.jobs.UploadJob;
import cz.gartelix.cloud.ui.customViews.CustomFloatingActionButton;
import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud.util.permission.PermissionErrorHandler;
import cz.gartelix.cloud.util.permission.PermissionRequester;
import cz.gartelix.cloud2.R;

import debug.log.Logger2;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecordASoundDialog {
    private static final String logTag = "RecordASoundDialog";

    private Activity activity;
    private CoordinatorLayout clRoot;
    private CustomFloatingActionButton fab;
    private Dialog dialog;
    private UploadJob uploadJob;
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    /**
     * Built in the constructor from the external storage root, the podcasts directory name and
     * "audio_" plus a yyyyMMdd_HHmmss timestamp with an .m4a suffix. The recorder, the player and
     * the upload all use this one path.
     */
    private static String outputFilePath;
    /**
     * All four times come from SystemClock.uptimeMillis. pauseStartTime and resumeStartTime hold
     * the latest pause interval until the next timer tick adds it to totalPausedTime and zeroes
     * both.
     */
    private long recordStartTime = 0;
    private long pauseStartTime = 0;
    private long resumeStartTime = 0;
    private long totalPausedTime = 0;
    /**
     * Both handlers are bound to the looper of the thread that constructs this object. Keeping the
     * timer loop and the seek poll loop on separate handlers lets each be removed without touching
     * the other.
     */
    private Handler handler = new Handler();
    private Handler seekHandler = new Handler();
    private PermissionRequester permissionRequester;
    private ArrayList<String> permissions = new ArrayList<>();

    /**
     * ButterKnife assigns these in showDialogWithPermissions. They stay null until the dialog has
     * been shown.
     */
    @BindView(R.id.viewflipper) ViewFlipper viewFlipper;
    @BindView(R.id.button_record) ImageView ivRecord;
    @BindView(R.id.button_stop) ImageView ivStop;
    @BindView(R.id.record_dot) ImageView ivDot;
    @BindView(R.id.button_dismiss) ImageView ivDismiss;
    @BindView(R.id.button_play) ImageView ivPlay;
    @BindView(R.id.button_store) ImageView ivStore;
    @BindView(R.id.actual_time) TextView tvActualTime;
    @BindView(R.id.total_time) TextView tvTotalTime;
    @BindView(R.id.recording_time) TextView tvRecordingTime;
    @BindView(R.id.progress_bar) ProgressBar pbProgress;
    @BindView(R.id.seek) SeekBar sbAudioSeek;

    /**
     * Only stores references and builds the output path; nothing is shown or recorded until
     * checkPermissionsAndShowDialog.
     */
    public RecordASoundDialog(Activity activity, UploadJob uploadJob, CoordinatorLayout clRoot, CustomFloatingActionButton fab) {
        Logger2.debug("RecordASoundDialog() called with: activity = [" + activity + "], uploadJob = [" + uploadJob + "], clRoot = [" + clRoot + "], fab = [" + fab + "]");
        this.activity = activity;
        this.uploadJob = uploadJob;
        this.clRoot = clRoot;
        this.fab = fab;
        outputFilePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PODCASTS + File.separator;
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        outputFilePath += "audio_" + timeStamp + ".m4a";

        setupPermissionHelper();
        // permission needed for accessing mic and external storage
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The callback given to the requester ignores its request code and opens the dialog.
     */
    private void setupPermissionHelper() {
        Logger2.debug("setupPermissionUtils() called");
        PermissionErrorHandler errorHandler = new PermissionErrorHandler(activity, clRoot, R.string.permission_record_sound_rationale,
                R.string.record_sound_never_show_again, fab);
        permissionRequester = new PermissionRequester(activity, errorHandler, permissions, 1001,
                (requestCode) -> showDialogWithPermissions());
    }

    public void checkPermissionsAndShowDialog() {
        Logger2.debug("checkPermissionsAndShowDialog() called");
        permissionRequester.startPermissionCheck();
    }

    /**
     * Must be forwarded from the activity's permission-result callback so the requester can finish
     * its check.
     */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        Logger2.debug("onRequestPermissionsResult() called with: permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        permissionRequester.handlePermissionResult(permissions, grantResults);
    }

    private void showDialogWithPermissions() {
        Logger2.debug("showDialogWithPermissions() called");
        // Inflated with a null parent because the AlertDialog supplies the container.
        View view = activity.getLayoutInflater().inflate(R.layout.record_sound_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        dialog.setOnCancelListener(setupCancelListener());
        // Binding runs after show, on the inflated view, and fills the @BindView fields through
        // RecordASoundDialog_ViewBinding. The listener set next depends on ivRecord coming from
        // this binding.
        ButterKnife.bind(this, view);
        initViewFlipper();
        // Start recording when record button is clicked
        ivRecord.setOnClickListener(v -> startRecording());
    }

    /**
     * Back and outside-touch cancels reach this listener only while the dialog is cancelable, and
     * startRecording turns that off. Both branches check for null, so the listener does nothing
     * harmful after onPause or an earlier release.
     */
    private DialogInterface.OnCancelListener setupCancelListener() {
        Logger2.debug("setupCancelListener() called");
        return di -> {
            if (recorder != null)
                stopRecorder();
            if (player != null)
                releaseMediaPlayer();
        };
    }

    /**
     * Call from the activity's onPause. Fields are nulled so later stopRecorder or
     * releaseMediaPlayer calls skip them, and the timer and seek loops are removed with them.
     * dismiss does not fire the cancel listener.
     */
    public void onPause() {
        Logger2.debug("onPause() called");
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        // The timer is removed here as well; otherwise it would keep reposting every 100 ms after
        // the recorder is gone.
        handler.removeCallbacks(timerRunnable);
        seekHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (dialog != null)
            dialog.dismiss();
    }

    private void startRecording() {
        Logger2.debug("startRecording() called");
        // Cancelling is disabled first, so back and outside touches cannot close the dialog while
        // recording.
        dialog.setCancelable(false);
        adjustLayoutForRecording();
        startRecorder();
        // A recorder that failed to prepare is released in startRecorder; nothing can be recorded.
        if (recorder == null) {
            dialog.dismiss();
            return;
        }
        // recordStartTime is taken only after the recorder has started, and the first timer tick
        // runs at once with delay 0.
        recordStartTime = SystemClock.uptimeMillis();
        handler.postDelayed(timerRunnable, 0);
        // Either pause or stop recording, according to button clicked, set listeners
        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(24)
            public void onClick(View view) {
                pauseRecording();
            }
        });
        ivStop.setOnClickListener(v -> stopRecording());
    }

    private void adjustLayoutForRecording() {
        Logger2.debug("adjustLayoutForRecording() called");
        tvRecordingTime.setTextColor(ContextCompat.getColor(activity, R.color.colorDarkBlue));
        ivRecord.setImageDrawable(ContextCompat.getDrawable(activity,
                R.drawable.btn_record_sound_pause));
        // ivStop becomes clickable here, but its listener is set only in startRecording, once the
        // recorder is running.
        ivStop.setClickable(true);
        ivStop.setImageDrawable(ContextCompat.getDrawable(activity,
                R.drawable.btn_record_sound_stop));
        pbProgress.setVisibility(View.VISIBLE);
        // If API is lower than 24, option to pause is not available
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ivRecord.setVisibility(View.GONE);
        }
        startDotBlinking();
    }

    /**
     * Fades the dot from transparent to opaque over 550 ms with a 250 ms start offset, reversing
     * endlessly until stopDotBlinking clears the animation.
     */
    private void startDotBlinking() {
        Logger2.debug("startDotBlinking() called");
        ivDot.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_record_dot_red));
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(550);
        anim.setStartOffset(250);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        ivDot.startAnimation(anim);
    }

    private void stopDotBlinking() {
        Logger2.debug("stopDotBlinking() called");
        ivDot.clearAnimation();
    }

    /**
     * The setters follow MediaRecorder's required order: audio source before output format, and
     * output file and encoder after it, then prepare and start. On an IOException from prepare the
     * recorder is released and nulled, and startRecording checks for that.
     */
    private void startRecorder() {
        Logger2.debug("startRecorder() called");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(outputFilePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.w(logTag, e);
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
    }

    private void pauseRecording() {
        Logger2.debug("pausedRecording() called");
        // Only reachable on API 24 and later, because the button is hidden below that. Pausing
        // stops the timer, and pauseStartTime waits for the next resume.
        pauseStartTime = SystemClock.uptimeMillis();
        recorder.pause();
        handler.removeCallbacks(timerRunnable);
        stopDotBlinking();
        ivRecord.setImageDrawable(ContextCompat.getDrawable(
                activity, R.drawable.btn_record_sound_record));
        pbProgress.setVisibility(View.INVISIBLE);
        ivRecord.setOnClickListener(v -> resumeRecording());
    }

    private void resumeRecording() {
        Logger2.debug("resumeRecording() called");
        resumeStartTime = SystemClock.uptimeMillis();
        recorder.resume();
        // The timer restarts after 100 ms, and that tick subtracts resumeStartTime minus
        // pauseStartTime from the elapsed time.
        handler.postDelayed(timerRunnable, 100);
        startDotBlinking();
        pbProgress.setVisibility(View.VISIBLE);
        ivRecord.setImageDrawable(ContextCompat.getDrawable(
                activity, R.drawable.btn_record_sound_pause));
        ivRecord.setOnClickListener(v -> pauseRecording());
    }

    private void stopRecording() {
        Logger2.debug("stopRecording() called");
        // The recorder is stopped and released, and the timer stopped, before the file is opened
        // for playback. showNext then uses the slide animations set in initViewFlipper.
        stopRecorder();
        viewFlipper.showNext();
        initMediaPlayer();
        // A recording the player cannot prepare cannot be played or stored.
        if (player == null) {
            dialog.dismiss();
            return;
        }
        tvTotalTime.setText(FormatUtils.formatMillisMinutesSeconds(player.getDuration()));
        ivDismiss.setOnClickListener(v -> {
            releaseMediaPlayer();
            dialog.dismiss();
        });
        ivPlay.setOnClickListener(v -> startPlaying());
        ivStore.setOnClickListener(v -> uploadRecording());
    }

    /**
     * Prepares synchronously on the calling thread. On an IOException the player is released and
     * nulled, and stopRecording checks for that.
     */
    private void initMediaPlayer() {
        Logger2.debug("initMediaPlayer() called");
        player = new MediaPlayer();
        try {
            player.setDataSource(outputFilePath);
            player.prepare();
        } catch (IOException e) {
            Log.w(logTag, e);
            player.release();
            player = null;
        }
    }

    /**
     * Tolerates a recorder that is already null, and always removes the timer loop.
     */
    private void stopRecorder() {
        Logger2.debug("stopRecorder() called");
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Thrown when no audio was captured yet; the file then holds no recording.
                Log.w(logTag, e);
            }
            recorder.release();
            recorder = null;
        }
        handler.removeCallbacks(timerRunnable);
    }

    private void startPlaying() {
        Logger2.debug("startPlaying() called");
        // startPlayer reads the bar before handleSeek sets its max to the duration. On the first
        // play the bar is at 0, so playback starts from the beginning.
        startPlayer();
        handleSeek();
        tvTotalTime.setText(FormatUtils.formatMillisMinutesSeconds(player.getDuration()));
        ivPlay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_record_sound_pause));
        ivPlay.setOnClickListener(v -> pausePlaying());
    }

    /**
     * Starts from the seek bar's position in milliseconds. A bar at its max means the last play
     * ran to the end, because stopPlaying puts it there, so playback restarts at 0. Example: with
     * a duration of 12000, a progress of 12000 gives position 0, while a progress of 4000 gives
     * 4000.
     */
    private void startPlayer() {
        Logger2.debug("startPlayer() called");
        int position = sbAudioSeek.getProgress();
        if (position == sbAudioSeek.getMax()) {
            position = 0;
        }
        sbAudioSeek.setProgress(position);
        player.seekTo(position);
        player.start();
        // Set on every start, replacing the listener from the previous play.
        player.setOnCompletionListener(pl -> stopPlaying());
    }

    private void handleSeek() {
        Logger2.debug("handleSeek() called");
        // The max equals the duration in milliseconds, so progress values are player positions
        // directly.
        sbAudioSeek.setMax(player.getDuration());
        updateSeekProgress();
        sbAudioSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Logger2.debug("onStopTrackingTouch() called with: seekBar = [" + seekBar + "]");
                if (player != null)
                    player.start();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Logger2.debug("onStartTrackingTouch() called with: seekBar = [" + seekBar + "]");
                if (player != null)
                    player.pause();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Logger2.debug("onProgressChanged() called with: seekBar = [" + seekBar + "], progress = [" + progress + "], fromUser = [" + fromUser + "]");
                // Only user drags seek. The poll loop's own setProgress calls arrive with fromUser
                // false, so they do not seek the player to its own position.
                if (null != player && fromUser) {
                    tvActualTime.setText(FormatUtils.formatMillisMinutesSeconds(progress));
                    player.seekTo(progress);
                }
            }
        });
    }

    /**
     * Polls the player every 250 ms on seekHandler, replacing the loop of an earlier play. The loop
     * keeps reposting itself until the player is released.
     */
    private void updateSeekProgress() {
        Logger2.debug("updateSeekProgress() called");
        seekHandler.removeCallbacksAndMessages(null);
        // runOnUiThread runs the first pass at once when called on the UI thread; later passes
        // come from seekHandler.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != player) {
                    int mCurrentPosition = player.getCurrentPosition();
                    sbAudioSeek.setProgress(mCurrentPosition);
                    tvActualTime.setText(FormatUtils.formatMillisMinutesSeconds(mCurrentPosition));
                }
                seekHandler.postDelayed(this, 250);
            }

        });
    }

    private void pausePlaying() {
        Logger2.debug("pausePlaying() called");
        player.pause();
        ivPlay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_record_sound_play));
        ivPlay.setOnClickListener(v -> resumePlaying());
    }

    private void resumePlaying() {
        Logger2.debug("resumePlaying() called");
        ivPlay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_record_sound_pause));
        player.start();
        ivPlay.setOnClickListener(v -> pausePlaying());
    }

    private void stopPlaying() {
        Logger2.debug("stopPlaying() called");
        // The position is read before seeking to the end, so the time label shows where playback
        // stopped. The bar is parked at its max so that startPlayer restarts from 0 on the next
        // play.
        int pausedAt = player.getCurrentPosition();
        sbAudioSeek.setProgress(sbAudioSeek.getMax());
        player.seekTo(sbAudioSeek.getMax());
        tvActualTime.setText(FormatUtils.formatMillisMinutesSeconds(pausedAt));
        ivPlay.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_record_sound_play));
        ivPlay.setOnClickListener(v -> startPlaying());
    }

    /**
     * Tolerates repeated calls; the null check skips an already released player. The seek loop
     * ends here.
     */
    private void releaseMediaPlayer() {
        Logger2.debug("releaseMediaPlayer() called");
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        seekHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each tick adds any pending pause interval to totalPausedTime and subtracts the total from
     * the elapsed time. Example: start at 1000, pause at 5000, resume at 8000. The tick at 8100
     * adds 3000, so elapsed is 8100 minus 3000 minus 1000, which is 4100 ms. Before any pause both
     * times are 0, so nothing is added.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        @SuppressLint("DefaultLocale")
        public void run() {
            Logger2.debug("run() called");
            totalPausedTime += (resumeStartTime - pauseStartTime);
            long millisElapsed = SystemClock.uptimeMillis() - totalPausedTime - recordStartTime;
            // Save recording as not paused...
            if ((resumeStartTime - pauseStartTime) != 0) {
                // Zeroing both keeps the same interval from being added again on later ticks.
                resumeStartTime = 0;
                pauseStartTime = 0;
            }
            // While tvRecordingTime is null the label update is skipped, but the loop keeps
            // reposting.
            if (null != tvRecordingTime)
                tvRecordingTime.setText(FormatUtils.formatMillisMinutesSeconds(millisElapsed));
            handler.postDelayed(this, 100);
        }
    };

    private void uploadRecording() {
        Logger2.debug("uploadRecording() called");
        // The player is released before the file path is handed to the upload job.
        releaseMediaPlayer();
        uploadJob.startUploadFromPath(outputFilePath, false);
        dialog.dismiss();
    }

    /**
     * These animations apply to the showNext call in stopRecording.
     */
    private void initViewFlipper() {
        Logger2.debug("initViewFlipper() called");
        Animation inAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_left);
        Animation outAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_right);
        viewFlipper.setInAnimation(inAnim);
        viewFlipper.setOutAnimation(outAnim);
    }

}
