package cz.gartelix.cloud.jobs;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.ui.customViews.CustomSnackbar;
import cz.gartelix.cloud.util.UIUpdater;
import cz.masterapp.massdkandroid.core.SdkManager;
import cz.gartelix.cloud2.R;
import g.a.a_2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Логика скачивания файлов
 */

public class DownloadJob {
  /**
   * Each instance tracks one download at a time. Every downloadFile call overwrites downloadId,
   * request and the manager field, so status, cancel and progress always refer to the latest
   * download.
   */
  private static final String logTag = "d";
  private DownloadManager downloadManager;
  private DownloadManager.Request request;
  private long downloadId;

  private Context context;
  private FolderContent folderContent;
  private CustomSnackbar customSnackbar;
  private RestErrorHandler restErrorHandler;
  private ProgressDialog progressDialog = null;
  private UIUpdater progressUpdater = null;
  private BroadcastReceiver receiver;

  public DownloadJob(Context context, FolderContent folderContent, CustomSnackbar customSnackbar, RestErrorHandler restErrorHandler) {
    a_2.a("DownloadJob() called with: context = [" + context + "], folderContent = [" + folderContent + "], customSnackbar = [" + customSnackbar + "], restErrorHandler = [" + restErrorHandler + "]");
    this.context = context;
    this.folderContent = folderContent;
    this.customSnackbar = customSnackbar;
    this.restErrorHandler = restErrorHandler;
    IntentFilter downloadFilter = new IntentFilter();
    downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    // The receiver is registered when the job is built, so every DownloadJob listens for
    // ACTION_DOWNLOAD_COMPLETE until unregisterReceiver(), and handles only its own downloadId.
    receiver = createReceiver();
    context.registerReceiver(receiver, downloadFilter);
  }

  /**
   * Stops listening for finished downloads; the activity calls it when it is destroyed.
   */
  public void unregisterReceiver() {
    a_2.a("unregisterReceiver() called");
    context.unregisterReceiver(receiver);
  }

  //------------------------------BroadcastReceiver - a posloucháček události ČEKAJÍCÍ na událost ukončení stahování

  /**
   * BroadcastReceiver - a posloucháček události ČEKAJÍCÍ na událost ukončení stahování
   */
  private BroadcastReceiver createReceiver() {
    a_2.a("initBroadcastReceiver() called");
    return new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
          onDownloadFinished(intent); //při nastavení "ACTION_DOWNLOAD_COMPLETE" spustí metodu onDownloadFinished po dokončení stahování
        }
      }
    };
  }

  //--------------------------

  /**
   * Stahuje soubory / složku(y)
   *
   * @param files                -File list souborů ke stahování
   * @param folders              -Folder list složky k stahování
   * @param noDestination        - (true) cíl stahování se nastaví na null (výchozí umístění DownloadManageru)
   * @param notificationSettings - nastavení viditelnosti oznámení stahování (DownloadManager.Request.VISIBILITY_*)
   */
  public void downloadFile(List<File> files, List<Folder> folders, boolean noDestination, int notificationSettings) {
    a_2.a("downloadFile() called with: files = [" + files + "], folders = [" + folders + "], noDestination = [" + noDestination + "], notificationSettings = [" + notificationSettings + "]");
    // cancelDownload and the progress poller use this field without a null check, so downloadFile
    // must run before either of them.
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    String downloadUrl = buildDownloadUrl(files, folders);
    request = new DownloadManager.Request(Uri.parse(downloadUrl));
    // DownloadManager performs the HTTP request itself, so the credentials have to be attached to
    // the request. The header value is read once, at enqueue time.
    request.addRequestHeader("Authorization", SdkManager.getInstance().getSession().getAuthorizationHeader());
    request.setNotificationVisibility(notificationSettings);
    if (noDestination) request.setDestinationUri(null);
    // This overwrites the previous id. An earlier download that is still running is no longer
    // tracked by this job.
    downloadId = downloadManager.enqueue(request);
  }
  //----------------------------------

  /**
   * Funkce vytvoří  URL adresu pro stahování souboru a vrátí řetězec s adresou druhu
   * [App.baseUrl]storage/v3/files/multi?path=[path1, path2..]
   * Při chybě kódování vrátí prázdný řetězec.
   */
  private String buildDownloadUrl(List<File> files, List<Folder> folders) {
    a_2.a("constructDownloadUrl() called with: files = [" + files + "], folders = [" + folders + "]");

    String downloadUrl = "";
    try {
      // Each path is URL-encoded first, then the list is written as JSON, and its brackets and
      // quotes are appended without encoding. Files come before folders. For example, one file "/a
      // b.txt" gives path=["%2Fa+b.txt"].
      downloadUrl = App.baseUrl + "storage/v3/files/multi?path=" + generatePathsString(files, folders);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    return downloadUrl;
  }
  //-------------------------

  /**
   * Otevře soubor - předá ho metodě openNotStreamableFile (File)
   *
   * @param file
   */
  public void openFile(File file) {
    a_2.a("openFile() called with: file = [" + file + "]");
    openNotStreamableFile(file); //metoda pro otevření netokenovaného souboru
  }
  //------------------------------------

  /**
   * Metoda pro otevření netokenovaného souboru (např. textový soubor)
   * <p>
   * Stáhne soubor metodou downloadFile s viditelností oznámení VISIBILITY_HIDDEN
   * a zobrazí dialog s průběhem stahování.
   *
   * @param file
   */
  private void openNotStreamableFile(File file) {
    a_2.a("openNotStreamableFile() called with: file = [" + file + "]");
    List<File> files = new ArrayList<>();
    files.add(file); //přidám soubor do seznamu
    downloadFile(files, new ArrayList<>(), true, DownloadManager.Request.VISIBILITY_HIDDEN);//2) VISIBILITY_HIDDEN - oznámení stahování se nezobrazuje
    // This must follow downloadFile, because the poller it starts queries downloadManager with the
    // downloadId set there.
    showProgress(file); //zobrazit dialog průběhu závislý na velikosti souboru
  }
  //------------------------------------------

  /**
   * Ukončení stahování
   * zavře dialog a odebere stahování z DownloadManageru
   *
   * @param dialog
   */
  private void cancelDownload(DialogInterface dialog) {
    a_2.a("cancelDownload() called with: dialog = [" + dialog + "]");
    // dismiss() fires the OnDismissListener set in showProgress. That listener stops polling and
    // clears progressDialog, so a later completion broadcast no longer leads to opening the file.
    dialog.dismiss();
    downloadManager.remove(downloadId); //ID stahování
  }
  //--------------------------------------------

  /**
   * Generace JSON řetězce s cestami souborů a složek pro URL stahování
   *
   * @throws UnsupportedEncodingException
   */
  private String generatePathsString(List<File> files, List<Folder> folders) throws UnsupportedEncodingException {
    a_2.a("generatePathsString() called with: files = [" + files + "], folders = [" + folders + "]");

    Gson gson = new Gson();
    Type type = new TypeToken<List<String>>() {
    }.getType();
    List<String> pathArray = new LinkedList<>();
    // zakóduje cesty souborů a složek do URL tvaru
    for (File file : files)
      pathArray.add(URLEncoder.encode(file.getPath(), StandardCharsets.UTF_8.name()));
    for (Folder folder : folders)
      pathArray.add(URLEncoder.encode(folder.getPath(), StandardCharsets.UTF_8.name()));
    return gson.toJson(pathArray, type);
  }
  //---------------------------

  /**
   * Konec stahování
   * pokud je zobrazen dialog průběhu, zavře ho a soubor se pak otevře
   * při úspěšném stahování volá onDownloadFinishedSuccessfully
   *
   * @param intent - posláno z BroadcastReceiver
   */
  private void onDownloadFinished(Intent intent) {
    a_2.a("downloadFinished() called with: intent = [" + intent + "]");
    // Another download's end leaves this job's download and its progress dialog alone.
    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);
    // A live progress dialog means the download came from openFile. Only then is the file opened;
    // otherwise a Toast is shown.
    boolean fileShouldOpen = false;
    if (progressDialog != null) {
      // The dialog is dismissed before the query, so polling stops even when the download failed
      // or its row is missing.
      dismissProgress(null);
      fileShouldOpen = true;
    }
    // downloadManager is still null when this instance receives a broadcast before it has enqueued
    // anything.
    if (downloadManager == null)
      downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    // The status is read for downloadId, the id enqueued last, which the broadcast carries.
    Cursor cursor = downloadManager.query(query);
    if (cursor.moveToFirst()) {
      logDownloadStatus(cursor);
      if (DownloadManager.STATUS_SUCCESSFUL == cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
        onDownloadFinishedSuccessfully(fileShouldOpen, intent);
      }
    }
    cursor.close();
  }
  //----------------------------

  /**
   * Stahování bylo úspěšně dokončeno:
   * pokud se má soubor otevřít, otevře ho, jinak zobrazí Toast
   *
   * @param shouldOpen
   * @param intent
   */
  private void onDownloadFinishedSuccessfully(boolean shouldOpen, Intent intent) {
    a_2.a("downloadFinishedSuccessfully() called with: fileOpen = [" + shouldOpen + "], intent = [" + intent + "]");
    if (shouldOpen) {
      // Here the id comes from the broadcast extra, with 0 used when the extra is absent.
      long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

      openDownloadedAttachment(context, downloadId);
    } else {
      Toast.makeText(context, R.string.download_success, Toast.LENGTH_SHORT).show();
    }
  }
  //-------------------------------------------

  /**
   * např. soubor obrázku
   * Cursor - kvůli získaní cesty "localUri" a mediaType
   * pokud je stahování úspěšné a localUri není null - metodu openAttachment
   *
   * @param context
   * @param downloadId
   */
  private void openDownloadedAttachment(Context context, long downloadId) {
    a_2.a("openDownloadedAttachment() called with: context = [" + context + "], downloadId = [" + downloadId + "]");
    // The download is looked up again and both status and local URI are re-checked. A null local
    // URI means nothing is opened.
    final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);
    Cursor cursor = downloadManager.query(query);
    if (cursor.moveToFirst()) {
      int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
      String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
      String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
      if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
        openAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
      }
    }
    cursor.close();
  }
  //-----------------------------

  /**
   * для открытия скачанного файла
   *
   * @param context            - контекст
   * @param attachmentUri      - путь к скачанному файлу
   * @param attachmentMimeType - MIME-тип файла
   */
  private void openAttachment(Context context, Uri attachmentUri, String attachmentMimeType) {
    a_2.a("openDownloadedAttachment() called with: context = [" + context + "], attachmentUri = [" + attachmentUri + "], attachmentMimeType = [" + attachmentMimeType + "]");
    if (attachmentUri != null) {
      // Получение контент-идентификатора URI вложения.
      //если локальный файл
      if ("file".equals(attachmentUri.getScheme())) {
        Uri myURI = FileProvider.getUriForFile(context, "cz.gartelix.cloud.android.fileprovider", new java.io.File(attachmentUri.getPath()));
        attachmentUri = myURI;
      }
      Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
      openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
      //для того чтобы получить доступ на чтение ко всех внешние аппликации, используемые для просмотра вложения,
      // задаем соответствующие флаг в Intent
      openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      try {
        context.startActivity(openAttachmentIntent);
      } catch (android.content.ActivityNotFoundException e) {
        if (restErrorHandler != null) {
          restErrorHandler.handle(e);
        }
      }
    }
  }
  //----------------------------------------------

  /**
   * Показать диалог прогресса скачивания
   *
   * @param file
   */
  private void showProgress(File file) {
    a_2.a("showProgress() called with: file = [" + file + "]");
    progressDialog = new ProgressDialog(context);
    // R.string.preparing is used as a format string whose only argument is the file name.
    progressDialog.setTitle(String.format(context.getString(R.string.preparing), file.getName()));
    progressDialog.setMessage(context.getString(R.string.length_waring));
    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    progressDialog.setIndeterminate(false);
    progressDialog.setProgress(0);
    // Besides closing the dialog, the cancel button removes the download from DownloadManager.
    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (dialog, which) -> cancelDownload(dialog));
    progressDialog.setOnDismissListener(dialog -> dismissProgress(dialog));
    // A null number format hides the "current/max" text, leaving only the percentage.
    progressDialog.setProgressNumberFormat(null);
    progressDialog.show();
    actualizeProgressDialog(file); //aktualizace progress dialog
  }

  /**
   * Aktualizace progress dialogu
   *
   * @param file
   */
  private void actualizeProgressDialog(File file) {
    a_2.a("actualizeProgressDialog() called with: file = [" + file + "]");
    // The download row is polled repeatedly until dismissProgress stops the updater.
    progressUpdater = new UIUpdater(() -> {
      DownloadManager.Query q = new DownloadManager.Query();
      q.setFilterById(downloadId);
      Cursor cursor = downloadManager.query(q);
      if (cursor.moveToFirst()) {
        long bytesDownloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        // 100L makes the multiplication long before the division. For example, 1,500,000,000 of
        // 3,000,000,000 bytes gives 50 instead of an overflowed int product, and 512 of 2048 gives
        // 25. An empty file is divided by 1, not 0.
        int progress = (int) ((bytesDownloaded * 100L) / Math.max(file.getSize(), 1L)); //průběh v procentech
        if (progressDialog != null) progressDialog.setProgress(progress);
      }
      cursor.close();
    }, 10);
    progressUpdater.startUpdates();
  }

  /**
   * Dismiss the progress dialog and stop progress updates
   */
  private void dismissProgress(DialogInterface dialogInterface) {
    a_2.a("dismissProgress() called with: dialogInterface = [" + dialogInterface + "]");
    // This is reached only after showProgress, which created progressUpdater. It runs both
    // directly and from the dismiss listener; clearing progressDialog keeps the second run from
    // dismissing again.
    progressUpdater.stopUpdates();
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }
  //--------------------------------

  /**
   * Вывести информацию о загрузке в лог
   *
   * @param cursor
   */
  private void logDownloadStatus(Cursor cursor) {
    Log.d(logTag, "Download log:");
    Log.d(logTag, "Status ........ " + statusToText(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))));
    Log.d(logTag, "Id:    ........ " + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
    Log.d(logTag, "Description ... " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_DESCRIPTION)));
    Log.d(logTag, "Local uri ..... " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
    Log.d(logTag, "Media type .... " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE)));
    Log.d(logTag, "Reason ........ " + cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_REASON)));
    Log.d(logTag, "Size .......... " + cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)) + "B");
  }
  //------------------------------------

  /**
   * Status загрузки
   * STATUS_PENDING (1 << 0)
   * STATUS_RUNNING (1 << 1)
   * STATUS_PAUSED (1 << 2)
   * STATUS_SUCCESSFUL (1 << 3)
   * STATUS_FAILED (1 << 4)
   *
   * @param status
   */
  private String statusToText(int status) {
    // The case values are the STATUS_* bit values listed above. Any other value, including
    // combined flags, maps to "Unknown".
    switch (status) {
      case DownloadManager.STATUS_PENDING:
        return "Pending";
      case DownloadManager.STATUS_RUNNING:
        return "Running";
      case DownloadManager.STATUS_PAUSED:
        return "Paused";
      case DownloadManager.STATUS_SUCCESSFUL:
        return "Success";
      case DownloadManager.STATUS_FAILED:
        return "Failed";
      default:
        return "Unknown";
    }
  }
  //------------------------------------

}
