/*
 * Renames one folder or file in storage through a server request and, on success, updates the
 * local model and refreshes the file list. The static rename method picks the item by its list
 * position and type code, then renameFolder or renameFile builds the request from the parent path,
 * the old name and the new name. Both use the same callback shape. The server returns the new
 * Path, which is written into the item. A failure goes to the error handler and leaves the item
 * unchanged.
 */
package cz.gartelix.cloud.jobs;

import cz.gartelix.cloud.callbacks.FileListAccess;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.RestErrorHandler;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.Folder;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.rest.masterStorage.model.RenameFile;
import cz.gartelix.cloud.rest.masterStorage.model.RenameFolder;
import cz.masterapp.massdkandroid.core.SdkManager;
import g.a.a_2;

public class RenameJob {

  /**
   * type: 0 - папка, 2 - файл
   */
  public static void rename(FileListAccess folderFileOperationsInterface, RestErrorHandler restErrorHandler, int position, int type, String path, String to) {
    a_2.a("rename() called with: folderFileOperationsInterface = [" + folderFileOperationsInterface + "], restErrorHandler = [" + restErrorHandler + "], position = [" + position + "], itemType = [" + type + "], path = [" + path + "], newName = [" + to + "]");
    // Type 0 is a folder and 2 a file; any other value sends no request and reports no error.
    if (type == 0) {
      // Position is looked up in the folder list for type 0 and in the file list for type 2, both
      // through FileListAccess.
      Folder folder = folderFileOperationsInterface.getFolder(position);
      renameFolder(folderFileOperationsInterface, restErrorHandler, path, to, folder);
    } else if (type == 2) {
      File file = folderFileOperationsInterface.getFile(position);
      renameFile(folderFileOperationsInterface, restErrorHandler, path, to, file);
    }
  }

  /**création POJO pour renommer dossier
   *
   * @param folderFileOperationsInterface
   * @param restErrorHandler
   * @param path
   * @param to
   * @param folder
   */
  private static void renameFolder(FileListAccess folderFileOperationsInterface, RestErrorHandler restErrorHandler, String path, String to, Folder folder) {
    a_2.a("renameFolder() called with: folderFileOperationsInterface = [" + folderFileOperationsInterface + "], restErrorHandler = [" + restErrorHandler + "], path = [" + path + "], newName = [" + to + "], folder = [" + folder + "]");
    RenameFolder renameFolder = new RenameFolder();
    renameFolder.setPath(path);
    renameFolder.setNewName(to);
    // The old name is taken from the model item, so the item must still hold its current name when
    // the request is built.
    renameFolder.setOldName(folder.getName());
    StorageRestHandler.renameFolder(SdkManager.getInstance().getSession().getAuthorizationHeader(), renameFolder, new Callback<Path, CodeResponse>() {
      @Override
      public void onFailure(CodeResponse response) {
        handleError(response);
      }

      @Override
      public void onSuccess(Path response) {
        updatePath(response);
      }

      public void updatePath(Path path) {
        // On success the local model takes the server's new path before the list is refreshed.
        folder.setPath(path.getPath());
        folderFileOperationsInterface.refreshList();
      }

      public void handleError(CodeResponse response) {
        restErrorHandler.handle(response);
      }
    });
  }

  /**
   * Объект запроса к Api
   * Асинхронный запрос к Api
   * Добавление action Listener
   *
   * @param folderFileOperationsInterface
   * @param restErrorHandler
   * @param path                          - выбранная папка
   * @param to                            -введённое пользователем имя
   * @param file
   */
  private static void renameFile(FileListAccess folderFileOperationsInterface, RestErrorHandler restErrorHandler, String path, String to, File file) {
    a_2.a("renameFile() called with: folderFileOperationsInterface = [" + folderFileOperationsInterface + "], restErrorHandler = [" + restErrorHandler + "], path = [" + path + "], newName = [" + to + "], file = [" + file + "]");
    RenameFile renameFile = new RenameFile();
    renameFile.setPath(path);
    renameFile.setNewName(to);
    // As with folders, the request carries the containing path and both names instead of the
    // file's full path.
    renameFile.setOldName(file.getName());
    StorageRestHandler.renameFile(SdkManager.getInstance().getSession().getAuthorizationHeader(), renameFile, new Callback<Path, CodeResponse>() {
      @Override
      public void onFailure(CodeResponse response) {
        handleError(response);
      }

      @Override
      public void onSuccess(Path response) {
        updatePath(response);
      }

      public void updatePath(Path path) {
        // The file object taken from the list is updated in place, so the refreshed list shows it
        // under its new path.
        file.setPath(path.getPath());
        folderFileOperationsInterface.refreshList();
      }

      public void handleError(CodeResponse response) {
        restErrorHandler.handle(response);
      }
    });
  }
}
