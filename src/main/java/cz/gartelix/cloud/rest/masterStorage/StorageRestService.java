package cz.gartelix.cloud.rest.masterStorage;

import okhttp3.ResponseBody;

import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFile;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFolder;
import cz.gartelix.cloud.rest.masterStorage.model.FileDetail;
import cz.gartelix.cloud.rest.masterStorage.model.FileLink;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.rest.masterStorage.model.FolderDetail;
import cz.gartelix.cloud.rest.masterStorage.model.OrderedContentRequest;
import cz.gartelix.cloud.rest.masterStorage.model.Path;
import cz.gartelix.cloud.rest.masterStorage.model.RecentsRequest;
import cz.gartelix.cloud.rest.masterStorage.model.RecentsResult;
import cz.gartelix.cloud.rest.masterStorage.model.RenameFile;
import cz.gartelix.cloud.rest.masterStorage.model.RenameFolder;
import cz.gartelix.cloud.rest.masterStorage.model.SearchRequest;
import cz.gartelix.cloud.rest.masterStorage.model.SearchResponse;
import cz.gartelix.cloud.rest.masterStorage.model.ShareFolder;
import cz.gartelix.cloud.rest.masterStorage.model.ShareUser;
import cz.gartelix.cloud.rest.masterStorage.model.Space;
import cz.gartelix.cloud.rest.masterStorage.model.ThumbnailRequest;
import cz.gartelix.cloud.rest.masterStorage.model.UnShareFolder;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import java.util.List;

/**
 * Retrofit2 REST service for access to master storage Web service.
 */

interface StorageRestService {

    /**
     * List all files and folders of a folder in the requested order.
     *
     * @param auth Value of the Authorization header.
     * @param request {@link OrderedContentRequest} with path of the folder and ordering.
     * @return Returns content of the folder.
     */
    @POST("storage/v1/folders/contentOrdered")
    Call<FolderContent> getFolderContent(@Header("Authorization") String auth,
            @Body OrderedContentRequest request);

    /**
     * Returns space used by container.
     * @param auth Value of the Authorization header.
     * @return Returns used space and size of the container.
     */
    @GET("storage/v1/space")
    Call<Space> getUsedSpace(@Header("Authorization") String auth);

    // Folder methods

    /**
     * Creates new folder.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} of new folder.
     * @return Returns newly created {@link Path}.
     */
    @POST("storage/v1/folders")
    Call<Path> createNewFolder(@Header("Authorization") String auth,
                              @Body Path path);

    /**
     * Delete folder and everything inside of that folder.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to folder that should be deleted with everything inside of it.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @HTTP(method = "DELETE", path = "storage/v1/folders", hasBody = true)
    Call<CodeResponse> deleteFolder(@Header("Authorization") String auth,
                                   @Body Path path);

    /**
     * Rename folder.
     *
     * @param auth Value of the Authorization header.
     * @param renameFolder {@link RenameFolder} which represent {@link Path} of folder that should be
     *                             renamed and new name for the folder.
     * @return Returns {@link Path} to folder that just changed its name.
     */
    @PUT("storage/v1/folders")
    Call<Path> renameFolder(@Header("Authorization") String auth,
                               @Body RenameFolder renameFolder);

    /**
     * Copy folder with everything inside
     *
     * @param auth Value of the Authorization header.
     * @param copyFolder {@link CopyOrMoveFolder} which represent path to folder that should be copied
     *                                   and destination path, where should folder be copied.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @POST("storage/v1/folders/copy")
    Call<CodeResponse> copyFolder(@Header("Authorization") String auth,
                                 @Body CopyOrMoveFolder copyFolder);
    /**
     * Move folder to different path with everything inside.
     *
     * @param auth Value of the Authorization header.
     * @param moveFolder {@link CopyOrMoveFolder} which represent path to folder that should be moved
     *                                   and destination path, where should folder be moved to.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @POST("storage/v1/folders/move")
    Call<CodeResponse> moveFolder(@Header("Authorization") String auth,
                                 @Body CopyOrMoveFolder moveFolder);

    /**
     * Get information about folder.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to folder for which we want to get detail information.
     * @return Returns {@link FolderDetail} which represent details about the folder.
     */
    @POST("storage/v3/folders/detail")
    Call<FolderDetail> getFolderDetail(@Header("Authorization") String auth,
                                      @Body Path path);

    /**
     * Get list of users a file or folder is shared to.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file or folder for which we want to get list of users.
     * @return Returns list of {@link ShareUser} which represent every user the file
     * or folder is shared to.
     */
    @POST("storage/v1/sharing/file_members")
    Call<List<ShareUser>> getListOfUsersFileFolderIsSharedTo(@Header("Authorization") String auth,
                                                      @Body Path path);

    /**
     * Return new link to a file to download, preview...
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file for which we want to get link.
     * @return Returns {@link FileLink}.
     */
    @POST("storage/v1/sharing/link")
    Call<FileLink> getLinkToFile(@Header("Authorization") String auth,
                                                      @Body Path path);

    /**
     * Share folder with a user with given permissions.
     *
     * @param auth Value of the Authorization header.
     * @param shareFolder {@link ShareFolder} which represent path of folder that should be shared,
     *                                     user that will have access to folder and
     *                                     type of permission for a user.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @POST("storage/v1/sharing/share_folder")
    Call<CodeResponse> shareFolder(@Header("Authorization") String auth,
                                                      @Body ShareFolder shareFolder);

    /**
     * Remove sharing folder with a user.
     *
     * @param auth Value of the Authorization header.
     * @param unshareFolder {@link UnShareFolder} which represent path of shared folder and
     *                                     user that should lose access to the folder.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @POST("storage/v1/sharing/unshare_folder")
    Call<CodeResponse> unshareFolder(@Header("Authorization") String auth,
                                    @Body UnShareFolder unshareFolder);

    // File methods
    /**
     * Move file to different path.
     *
     * @param auth Value of the Authorization header.
     * @param copyOrMoveFiles Array of operations where every operation moving single file to different path.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @POST("storage/v1/files/move")
    Call<CodeResponse> moveFile(@Header("Authorization") String auth,
                            @Body List<CopyOrMoveFile> copyOrMoveFiles);

    /**
     * Copy file to different path.
     *
     * @param auth Value of the Authorization header.
     * @param copyOrMoveFiles Array of operations where every operation copy single file to different path.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @POST("storage/v1/files/copy")
    Call<CodeResponse> copyFile(@Header("Authorization") String auth,
                               @Body List<CopyOrMoveFile> copyOrMoveFiles);

    /**
     * Get information about file.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file for which we want to get detail information.
     * @return Returns {@link FileDetail} which represent details about the file.
     */
    @POST("storage/v3/files/detail")
    Call<FileDetail> getFileDetail(@Header("Authorization") String auth,
                                      @Body Path path);

    /**
     * Get thumbnail of an image.
     * @param auth Value of the Authorization header.
     * @param request Dimensions and mime type of thumbnail.
     * @return Returns thumbnail image as {@link ResponseBody} response body.
     */
    @POST("storage/v2/files/thumbnail")
    Call<ResponseBody> getImageThumbnail(@Header("Authorization") String auth,
                                    @Body ThumbnailRequest request);

    /**
     * Delete file.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file that should be deleted.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @HTTP(method = "DELETE", path = "storage/v1/files", hasBody = true)
    Call<CodeResponse> deleteFile(@Header("Authorization") String auth,
                           @Body Path path);

    /**
     * Rename file.
     *
     * @param auth Value of the Authorization header.
     * @param renameFile {@link RenameFile} which represent {@link Path} of file that should be
     *                             renamed and new name for the file.
     * @return Returns {@link Path} to file that just changed its name.
     */
    @PUT("storage/v1/files/change_name")
    Call<Path> renameFile(@Header("Authorization") String auth,
                       @Body RenameFile renameFile);

    /**
     * Search for files in selected directory satisfying needed conditions.
     *
     * @param auth Value of the Authorization header.
     * @param searchRequest {@link SearchRequest} which represent path of directory where files should
     *                                         be searched, search string, filters and
     *                                         ordering method and type.
     * @return List of found file.
     */
    @POST("storage/v1/files/find")
    Call<SearchResponse> searchForFiles(@Header("Authorization") String auth,
                                 @Body SearchRequest searchRequest);

    /**
     * Get list of recent used or modified files.
     *
     * @param auth Value of the Authorization header.
     * @param recentsRequest {@link RecentsRequest} which represent count of recents files that
     *                       should return and date from which recent files should be returned.
     * @return List of recent files.
     */
    @POST("storage/v1/recent")
    Call<RecentsResult> getRecents(@Header("Authorization") String auth,
                                       @Body RecentsRequest recentsRequest);
}
