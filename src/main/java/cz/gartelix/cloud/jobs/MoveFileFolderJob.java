/*
 * Moves a selection of files and folders from one storage path into the folder path saved in
 * preferences, one server request at a time. Building the job starts the whole operation: the
 * constructor gathers the items, their type codes and their names, then opens the conflict dialog,
 * and its callbacks choose what to move and call moveRecursive(0). Each move's success callback
 * starts the move at the next index, and after the last one the file list is refreshed and the
 * selection bar leaves paste mode. The items and conflictTypes lists are read by the same index,
 * so they must keep the same length and order.
 */
package cz.gartelix.cloud.jobs;

import android.app.Activity;

import cz.gartelix.cloud.callbacks.ConflictCallbacks;
import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFile;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFolder;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.ui.dialogs.FileFolderOperationConflictDialog;
import cz.gartelix.cloud.ui.myDrive.SelectionBar;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class MoveFileFolderJob {
  private static final String logTag = "h";
  private final RestErrorHandler restErrorHandler;
  private Activity activity;
  private FileListAccess folderFileOperationsInterface;
  private SelectionBar selectionBar;
  /**
   * Source folder sent as "from" in every request; the same path is used for every item in the
   * selection.
   */
  private String pathFrom;
  /**
   * Read once in the constructor, so a later change to the saved folder path does not affect a job
   * already built.
   */
  private String destinationPath;
  /**
   * Holds both Folder and File objects; moveFolder or moveFile casts each entry according to the
   * type code at the same index in conflictTypes.
   */
  private List<Object> items;
  private List<Integer> conflictTypes;
  /**
   * Names already present in the shown folder content, which the conflict dialog compares with
   * itemNames.
   */
  private List<String> conflictNames;
  private List<String> itemNames;

  public MoveFileFolderJob(Activity activity, RestErrorHandler restErrorHandler, SelectionBar selectionBar, FileListAccess folderFileOperationsInterface, List<File> files, List<Folder> folders, String pathFrom, FolderContent folderContent) {
    a_2.a("MoveFileFolderJob() called with: activity = [" + activity + "], restErrorHandler = [" + restErrorHandler + "], selectionBar = [" + selectionBar + "], folderFileOperationsInterface = [" + folderFileOperationsInterface + "], files = [" + files + "], folders = [" + folders + "], pathFrom = [" + pathFrom + "], folderContent = [" + folderContent + "]");
    this.activity = activity;
    this.restErrorHandler = restErrorHandler;
    this.selectionBar = selectionBar;
    this.folderFileOperationsInterface = folderFileOperationsInterface;
    this.pathFrom = pathFrom;
    this.destinationPath = PreferencesHelper.loadFolderPath(activity);
    this.items = FileUtils.constructItems(files, folders);
    this.conflictTypes = FileUtils.constructItemTypes(files.size(), folders.size());
    this.conflictNames = FileUtils.getAllNamesInFolderContent(folderContent);
    this.itemNames = new ArrayList<>();
    itemNames.addAll(FileUtils.getNamesFromFileList(files));
    itemNames.addAll(FileUtils.getNamesFromFolderList(folders));
    // Called last, so every field the dialog callbacks use is set before any move can begin.
    resolveConflicts();
  }

  /**
   * Получение данных о конфликтах с помощью {@link FileFolderOperationConflictDialog}
   * и возвращение решённых элементов после выбора пользователя,
   * затем переход к moveRecursive ()
   */
  private void resolveConflicts() {
    a_2.a("resolveConflicts() called");
    new FileFolderOperationConflictDialog(activity, conflictNames, itemNames, new ConflictCallbacks() {
      @Override
      public void onNoConflicts() {
        a_2.a("onNoConflicts() called");
        moveRecursive(0);
      }

      @Override
      public void onConflictsResolved(boolean[] whatToKeep) {
        a_2.a("onConflictsResolved() called with: resolvedConflicts = [" + whatToKeep + "]");
        // The same whatToKeep array filters both lists, which keeps each item lined up with its
        // type code.
        items = FileUtils.keepResolvedItems(items, whatToKeep);
        conflictTypes = FileUtils.keepResolvedItems(conflictTypes, whatToKeep);
        moveRecursive(0);
      }

      @Override
      public void onUnresolvedConflicts() {
        // Nothing is moved and moveFinished is not reached, so this job neither refreshes the list
        // nor ends paste mode.
        a_2.a("onUnresolvedConflicts() called");

      }
    });
  }

  /**
   * Рекурсивное перемещение элементов (тип 0 - папка, 2 - файл)
   */
  private void moveRecursive(int index) {
    a_2.a("moveRecursive() called with: index = [" + index + "]");
    // Type 0 goes to moveFolder and 2 to moveFile; any other code starts no request, so the chain
    // stops there without calling moveFinished.
    if (conflictTypes.get(index).intValue() == 0) {
      moveFolder(index);
    } else if (conflictTypes.get(index).intValue() == 2) {
      moveFile(index);
    }
  }

  /**
   * Перемещение папки
   */
  private void moveFolder(int index) {
    a_2.a("moveFolder() called with: index = [" + index + "]");
    Folder folder = (Folder) items.get(index);
    CopyOrMoveFolder copyOrMoveFolder = new CopyOrMoveFolder();
    copyOrMoveFolder.setFrom(pathFrom);
    copyOrMoveFolder.setTo(destinationPath);
    // Only the folder's name is sent; the source and destination folder paths travel in separate
    // fields.
    copyOrMoveFolder.setFolder(folder.getName());
    StorageRestHandler.moveFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(),
        copyOrMoveFolder, new Callback<CodeResponse, CodeResponse>() {
          @Override
          public void onFailure(CodeResponse response) {
            handleError(response);
          }

          @Override
          public void onSuccess(CodeResponse response) {
            proceedToNext(response);
          }

          // Moves are chained through callbacks rather than a loop, so a request starts only after
          // the previous one succeeded; with three items, success at index 2 gives next = 3, equal
          // to the size, and the job finishes.
          public void proceedToNext(CodeResponse response) {
            int next = index + 1;
            if (next < items.size())
              moveRecursive(next);
            else
              moveFinished(folderFileOperationsInterface);
          }

          // A failure reports the response and stops the chain, so later items are not attempted
          // and the list is not refreshed.
          public void handleError(CodeResponse response) {
            restErrorHandler.handle(response);
          }
        });
  }

  /**
   * Перемещение файла
   */
  private void moveFile(int index) {
    a_2.a("moveFile() called with: index = [" + index + "]");
    File file = (File) items.get(index);
    CopyOrMoveFile copyOrMoveFile = new CopyOrMoveFile();
    copyOrMoveFile.setFrom(pathFrom);
    copyOrMoveFile.setTo(destinationPath);
    copyOrMoveFile.setFile(file.getName());
    StorageRestHandler.moveFile(SdkManager.getInstance().getSession().getAuthorizationHeader(),
        copyOrMoveFile, new Callback<CodeResponse, CodeResponse>() {
          @Override
          public void onFailure(CodeResponse response) {
            handleError(response);
          }

          @Override
          public void onSuccess(CodeResponse response) {
            proceedToNext(response);
          }

          /**
           * Переход к следующему элементу,
           * после последнего - завершение перемещения
           *
           * @param response
           */
          public void proceedToNext(CodeResponse response) {
            int next = index + 1;
            if (next < items.size())
              moveRecursive(next);
            else
              moveFinished(folderFileOperationsInterface);
          }

          public void handleError(CodeResponse response) {
            restErrorHandler.handle(response);
          }
        });
  }
  //-----------------------------

  /**
   * Сигнализация окончания перемещения
   *
   * @param folderFileOperationsInterface
   */
  private void moveFinished(FileListAccess folderFileOperationsInterface) {
    a_2.a("moveFinished() called with: folderFileOperationsInterface = [" + folderFileOperationsInterface + "]");
    // The list is refreshed once, after every remaining item has moved, and only then does paste
    // mode end.
    folderFileOperationsInterface.refreshList();
    selectionBar.endPasteMode();
  }
  //--------------------------------

}
