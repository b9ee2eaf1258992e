/*
 * Starts the device's video capture activity and hands the recorded clip's Uri to an UploadJob for
 * upload.
 */
package cz.gartelix.cloud.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import g.a.a_2;

public class RecordVideoJob {

  private Context context;
  private UploadJob uploadJob;

  public RecordVideoJob(Context context, UploadJob uploadJob) {
    a_2.a("RecordAVideoJob() called with: context = [" + context + "], uploadJob = [" + uploadJob + "]");
    this.context = context;
    this.uploadJob = uploadJob;
  }

  /**
   * Создание интента для захвата видео
   * Запускается, только если есть приложение, способное его обработать
   */
  public void recordVideo() {
    a_2.a("recordVideo() called");
    Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    // When no installed app can handle the capture intent, nothing happens. The cast requires the
    // context to be an Activity, and 1003 is the request code the result returns with.
    if (videoCaptureIntent.resolveActivity(context.getPackageManager()) != null) {
      ((Activity) context).startActivityForResult(videoCaptureIntent, 1003);
    }
  }

  public void processVideo(Intent data) {
    a_2.a("processVideo() called with: data = [" + data + "]");
    // The Uri is read from the result Intent, so data must be the Intent delivered with that
    // capture result.
    Uri videoUri = data.getData();
    uploadJob.startUploadFromUri(videoUri, true);
  }

}
