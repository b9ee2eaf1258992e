package cz.gartelix.cloud.rest.masterStorage;

import c.ad;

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

import e.b_2;
import e.c.a_2;
import e.c.f_2;
import e.c.h;
import e.c.i;
import e.c.o;
import e.c.p;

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
    @o(a = "storage/v1/folders/contentOrdered")
    b_2<FolderContent> getFolderContent(@i(a = "Authorization") String auth,
            @a_2 OrderedContentRequest request);

    /**
     * Returns space used by container.
     * @param auth Value of the Authorization header.
     * @return Returns used space and size of the container.
     */
    @f_2(a = "storage/v1/space")
    b_2<Space> getUsedSpace(@i(a = "Authorization") String auth);

    // Folder methods

    /**
     * Creates new folder.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} of new folder.
     * @return Returns newly created {@link Path}.
     */
    @o(a = "storage/v1/folders")
    b_2<Path> createNewFolder(@i(a = "Authorization") String auth,
                              @a_2 Path path);

    /**
     * Delete folder and everything inside of that folder.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to folder that should be deleted with everything inside of it.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @h(a = "DELETE", b = "storage/v1/folders", c = true)
    b_2<CodeResponse> deleteFolder(@i(a = "Authorization") String auth,
                                   @a_2 Path path);

    /**
     * Rename folder.
     *
     * @param auth Value of the Authorization header.
     * @param renameFolder {@link RenameFolder} which represent {@link Path} of folder that should be
     *                             renamed and new name for the folder.
     * @return Returns {@link Path} to folder that just changed its name.
     */
    @p(a = "storage/v1/folders")
    b_2<Path> renameFolder(@i(a = "Authorization") String auth,
                               @a_2 RenameFolder renameFolder);

    /**
     * Copy folder with everything inside
     *
     * @param auth Value of the Authorization header.
     * @param copyFolder {@link CopyOrMoveFolder} which represent path to folder that should be copied
     *                                   and destination path, where should folder be copied.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @o(a = "storage/v1/folders/copy")
    b_2<CodeResponse> copyFolder(@i(a = "Authorization") String auth,
                                 @a_2 CopyOrMoveFolder copyFolder);
    /**
     * Move folder to different path with everything inside.
     *
     * @param auth Value of the Authorization header.
     * @param moveFolder {@link CopyOrMoveFolder} which represent path to folder that should be moved
     *                                   and destination path, where should folder be moved to.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @o(a = "storage/v1/folders/move")
    b_2<CodeResponse> moveFolder(@i(a = "Authorization") String auth,
                                 @a_2 CopyOrMoveFolder moveFolder);

    /**
     * Get information about folder.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to folder for which we want to get detail information.
     * @return Returns {@link FolderDetail} which represent details about the folder.
     */
    @o(a = "storage/v3/folders/detail")
    b_2<FolderDetail> getFolderDetail(@i(a = "Authorization") String auth,
                                      @a_2 Path path);

    /**
     * Get list of users a file or folder is shared to.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file or folder for which we want to get list of users.
     * @return Returns list of {@link ShareUser} which represent every user the file
     * or folder is shared to.
     */
    @o(a = "storage/v1/sharing/file_members")
    b_2<List<ShareUser>> getListOfUsersFileFolderIsSharedTo(@i(a = "Authorization") String auth,
                                                      @a_2 Path path);

    /**
     * Return new link to a file to download, preview...
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file for which we want to get link.
     * @return Returns {@link FileLink}.
     */
    @o(a = "storage/v1/sharing/link")
    b_2<FileLink> getLinkToFile(@i(a = "Authorization") String auth,
                                                      @a_2 Path path);

    /**
     * Share folder with a user with given permissions.
     *
     * @param auth Value of the Authorization header.
     * @param shareFolder {@link ShareFolder} which represent path of folder that should be shared,
     *                                     user that will have access to folder and
     *                                     type of permission for a user.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @o(a = "storage/v1/sharing/share_folder")
    b_2<CodeResponse> shareFolder(@i(a = "Authorization") String auth,
                                                      @a_2 ShareFolder shareFolder);

    /**
     * Remove sharing folder with a user.
     *
     * @param auth Value of the Authorization header.
     * @param unshareFolder {@link UnShareFolder} which represent path of shared folder and
     *                                     user that should lose access to the folder.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @o(a = "storage/v1/sharing/unshare_folder")
    b_2<CodeResponse> unshareFolder(@i(a = "Authorization") String auth,
                                    @a_2 UnShareFolder unshareFolder);

    // File methods
    /**
     * Move file to different path.
     *
     * @param auth Value of the Authorization header.
     * @param copyOrMoveFiles Array of operations where every operation moving single file to different path.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @o(a = "storage/v1/files/move")
    b_2<CodeResponse> moveFile(@i(a = "Authorization") String auth,
                            @a_2 List<CopyOrMoveFile> copyOrMoveFiles);

    /**
     * Copy file to different path.
     *
     * @param auth Value of the Authorization header.
     * @param copyOrMoveFiles Array of operations where every operation copy single file to different path.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @o(a = "storage/v1/files/copy")
    b_2<CodeResponse> copyFile(@i(a = "Authorization") String auth,
                               @a_2 List<CopyOrMoveFile> copyOrMoveFiles);

    /**
     * Get information about file.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file for which we want to get detail information.
     * @return Returns {@link FileDetail} which represent details about the file.
     */
    @o(a = "storage/v3/files/detail")
    b_2<FileDetail> getFileDetail(@i(a = "Authorization") String auth,
                                      @a_2 Path path);

    /**
     * Get thumbnail of an image.
     * @param auth Value of the Authorization header.
     * @param request Dimensions and mime type of thumbnail.
     * @return Returns thumbnail image as {@link ad} response body.
     */
    @o(a = "storage/v2/files/thumbnail")
    b_2<ad> getImageThumbnail(@i(a = "Authorization") String auth,
                                    @a_2 ThumbnailRequest request);

    /**
     * Delete file.
     *
     * @param auth Value of the Authorization header.
     * @param path {@link Path} to file that should be deleted.
     * @return {@link CodeResponse} with result code of the operation.
     */
    @h(a = "DELETE", b = "storage/v1/files", c = true)
    b_2<CodeResponse> deleteFile(@i(a = "Authorization") String auth,
                           @a_2 Path path);

    /**
     * Rename file.
     *
     * @param auth Value of the Authorization header.
     * @param renameFile {@link RenameFile} which represent {@link Path} of file that should be
     *                             renamed and new name for the file.
     * @return Returns {@link Path} to file that just changed its name.
     */
    @p(a = "storage/v1/files/change_name")
    b_2<Path> renameFile(@i(a = "Authorization") String auth,
                       @a_2 RenameFile renameFile);

    /**
     * Search for files in selected directory satisfying needed conditions.
     *
     * @param auth Value of the Authorization header.
     * @param searchRequest {@link SearchRequest} which represent path of directory where files should
     *                                         be searched, search string, filters and
     *                                         ordering method and type.
     * @return List of found file.
     */
    @o(a = "storage/v1/files/find")
    b_2<SearchResponse> searchForFiles(@i(a = "Authorization") String auth,
                                 @a_2 SearchRequest searchRequest);

    /**
     * Get list of recent used or modified files.
     *
     * @param auth Value of the Authorization header.
     * @param recentsRequest {@link RecentsRequest} which represent count of recents files that
     *                       should return and date from which recent files should be returned.
     * @return List of recent files.
     */
    @o(a = "storage/v1/recent")
    b_2<RecentsResult> getRecents(@i(a = "Authorization") String auth,
                                       @a_2 RecentsRequest recentsRequest);
}
