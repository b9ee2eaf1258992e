/*
 * Wraps a Retrofit storage REST service in static methods that each send one request with an auth
 * token and translate the outcome into the app's two-way Callback. init builds a shared Retrofit
 * instance, the service proxy and a Gson once, and every other method reads those static fields,
 * so init has to run before any request. The asynchronous methods enqueue their call. A 2xx
 * response passes its parsed body, or a LocalizedCodeResponse wrapping a code-only body, to
 * onSuccess, a non-2xx response has its error body parsed as CodeResponse for onFailure, and a
 * transport failure becomes ServerCallFailedResponse. getImageThumbnail instead runs
 * synchronously, and searchForFiles returns its Call so the caller can cancel it.
 */
package cz.gartelix.cloud.rest.masterStorage;

import com.google.gson.Gson;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFile;
import cz.gartelix.cloud.rest.masterStorage.model.CopyOrMoveFolder;
import cz.gartelix.cloud.rest.masterStorage.model.FileDetail;
import cz.gartelix.cloud.rest.masterStorage.model.FileLink;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.rest.masterStorage.model.FolderDetail;
import cz.gartelix.cloud.rest.masterStorage.model.LocalizedCodeResponse;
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
import cz.gartelix.cloud.rest.errors.ServerCallFailedResponse;

import debug.log.Logger2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance state: all fields are static, so every caller in the process shares the same
 * client, service proxy and Gson.
 */
public class StorageRestHandler {

	private static final String TAG = "StorageRestHandler";

	/**
	 * Built once by init from App.baseUrl and App.httpClient with a Gson converter, so every
	 * endpoint shares that HTTP client and base URL.
	 */
	private static Retrofit retrofit;
	/**
	 * Proxy created from retrofit. It stays null until init runs, and every request method
	 * dereferences it directly, so calling one before init throws NullPointerException.
	 */
	private static StorageRestService storageRestService;
	/**
	 * Used only to parse error bodies by hand, because Retrofit applies its converter to 2xx
	 * bodies only and leaves errorBody as raw bytes.
	 */
	private static Gson gsonConverter;

	/**
	 * Idempotent, so a repeated call only logs. Each field is created only if it is still null,
	 * which means a partly set state is completed rather than rebuilt. The order matters because
	 * the service proxy is created from retrofit.
	 */
	public static void init(){
		if ( isInitialized() ){
			Logger2.log("Initialize StorageRestHandler: Already initialized!");
			return;
		}
		if ( retrofit == null ){
			Logger2.log("Initialize Retrofit: Success!");
			retrofit = new Retrofit.Builder()
					.baseUrl(App.baseUrl)
					.client(App.httpClient)
					.addConverterFactory(GsonConverterFactory.create())
					.build();
		}else{
			Logger2.log("Initialize Retrofit: Already initialized!");
		}
		if ( storageRestService == null ){
			Logger2.log("Initialize storage rest service: Success!");
			// Depends on retrofit having been set just above, which is why the Retrofit block runs
			// first.
			storageRestService = retrofit.create(StorageRestService.class);
		}else{
			Logger2.log("Initialize storage rest service: Already initialized!");
		}
		if ( gsonConverter == null ){
			Logger2.log("Initialize GSON: Success!");
			gsonConverter = new Gson();
		}else{
			Logger2.log("Initialize GSON: Already initialized!");
		}
	}

	/**
	 * True only when all three shared objects exist. init uses it for the early return, while the
	 * per-field null checks cover any subset that is already set.
	 */
	private static boolean isInitialized(){
		return retrofit != null && storageRestService != null && gsonConverter != null;
	}

	/**
	 * Returns at once: the request runs asynchronously and the outcome reaches restCall later,
	 * through exactly one of onSuccess or onFailure. The same shape is repeated by every
	 * asynchronous method below, so a change to error handling here has to be copied to each of
	 * them.
	 */
	public static void getUsedSpace(String token, final Callback<Space, CodeResponse> restCall){
		storageRestService.getUsedSpace(token).enqueue(new retrofit2.Callback<Space>() {
			@Override
			public void onResponse(Call<Space> call, Response<Space> response) {
				// isSuccessful covers codes 200 through 299, so a 204 also lands here, and
				// Retrofit then gives a null body that is passed on to onSuccess unchanged.
				if ( response.isSuccessful() ){
					Space space = response.body();
					restCall.onSuccess(space);
				}else{
					try {
						// For a non-2xx status, the error body is read as JSON into CodeResponse
						// and wrapped so the caller gets a LocalizedCodeResponse. OkHttp lets a
						// body be read only once, so string() must stay the only read. A body that
						// can't be read or isn't such JSON (an empty or HTML page from a proxy) is
						// reported as a failed server call.
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						// If the error body is the JSON literal null, fromJson returns null, and
						// that null is what gets wrapped.
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						// The stack trace goes only to standard error; the caller gets no cause,
						// just the generic failure object.
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<Space> call, Throwable t) {
				// Reached for transport problems such as no connection or a timeout, and also when
				// a 2xx body cannot be converted to Space. The Throwable is dropped, so the caller
				// cannot tell these cases apart.
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Sends the caller's Path unchanged, and on 2xx passes on the Path returned by the server for
	 * the new folder.
	 */
	public static void createNewFolder(String token, Path path, final Callback<Path, CodeResponse> restCall){
		storageRestService.createNewFolder(token, path).enqueue(new retrofit2.Callback<Path>() {
			@Override
			public void onResponse(Call<Path> call, Response<Path> response) {
				if ( response.isSuccessful() ){
					Path folderPath = response.body();
					restCall.onSuccess(folderPath);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<Path> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * The RenameFolder body is sent as given, and the resulting folder Path comes back from the
	 * server rather than being computed here.
	 */
	public static void renameFolder(String token, RenameFolder renameFolder, final Callback<Path, CodeResponse> restCall){
		storageRestService.renameFolder(token, renameFolder).enqueue(new retrofit2.Callback<Path>() {
			@Override
			public void onResponse(Call<Path> call, Response<Path> response) {
				if ( response.isSuccessful() ){
					Path folderPath = response.body();
					restCall.onSuccess(folderPath);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<Path> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * For code-only endpoints, both outcomes are wrapped in LocalizedCodeResponse, so a success
	 * and a server-side refusal reach the caller in the same shape and differ only in which
	 * callback fires.
	 */
	public static void deleteFolder(String token, Path path, final Callback<CodeResponse, CodeResponse> restCall){
		storageRestService.deleteFolder(token, path).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					// response.body() goes straight into the wrapper, so a 2xx with no body gives
					// it a null CodeResponse.
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * The public name differs from the service method it calls, getFolderContent. The
	 * OrderedContentRequest is forwarded unchanged, and the parsed FolderContent is returned as
	 * received.
	 */
	public static void getOrderedFolderContent(String token, OrderedContentRequest content, final Callback<FolderContent, CodeResponse> restCall){
		storageRestService.getFolderContent(token, content).enqueue(new retrofit2.Callback<FolderContent>() {
			@Override
			public void onResponse(Call<FolderContent> call, Response<FolderContent> response) {
				if ( response.isSuccessful() ){
					FolderContent orderedFolderContent = response.body();
					restCall.onSuccess(orderedFolderContent);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<FolderContent> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Forwards the RecentsRequest and passes back the parsed RecentsResult. The error handling is
	 * identical to getUsedSpace.
	 */
	public static void getRecents(String token, RecentsRequest recentsRequest, final Callback<RecentsResult, CodeResponse> restCall){
		storageRestService.getRecents(token, recentsRequest).enqueue(new retrofit2.Callback<RecentsResult>() {
			@Override
			public void onResponse(Call<RecentsResult> call, Response<RecentsResult> response) {
				if ( response.isSuccessful() ){
					RecentsResult recentsResult = response.body();
					restCall.onSuccess(recentsResult);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<RecentsResult> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Folder copy and folder move send the same CopyOrMoveFolder body and differ only in the
	 * service endpoint they call. Both report success as a LocalizedCodeResponse.
	 */
	public static void copyFolder(String token, CopyOrMoveFolder copyFolder, final Callback<CodeResponse, CodeResponse> restCall){
		storageRestService.copyFolder(token, copyFolder).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Mirror of copyFolder except for the endpoint, so any change to one usually belongs in the
	 * other.
	 */
	public static void moveFolder(String token, CopyOrMoveFolder moveFolder, final Callback<CodeResponse, CodeResponse> restCall){
		storageRestService.moveFolder(token, moveFolder).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Same code-only pattern as deleteFolder, but it calls the file endpoint with the given Path.
	 */
	public static void deleteFile(String token, Path path, final Callback<CodeResponse, CodeResponse> restCall) {
		storageRestService.deleteFile(token, path).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Unlike the other asynchronous methods, this returns the enqueued Call so the caller can
	 * cancel it. Retrofit reports a cancelled call through onFailure, so the caller then receives
	 * a ServerCallFailedResponse and has to be ready to ignore it.
	 */
	public static Call<SearchResponse> searchForFiles(String token, SearchRequest search, final Callback<SearchResponse, CodeResponse> restCall){
		// Kept in a local so that the very instance being enqueued is the one returned. A Retrofit
		// Call can be executed or enqueued only once, and a second attempt throws
		// IllegalStateException.
		Call<SearchResponse> call = storageRestService.searchForFiles(token, search);
		call.enqueue(new retrofit2.Callback<SearchResponse>() {
			@Override
			public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
				if ( response.isSuccessful() ){
					SearchResponse searchResult = response.body();
					restCall.onSuccess(searchResult);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<SearchResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
		// The request is already in flight when this returns, so the caller should only cancel or
		// inspect the Call, not enqueue it again.
		return call;
	}

	/**
	 * Same as renameFolder but for a file. The server's resulting Path is handed to onSuccess.
	 */
	public static void renameFile(String token, RenameFile renameFile, final Callback<Path, CodeResponse> restCall) {
		storageRestService.renameFile(token, renameFile).enqueue(new retrofit2.Callback<Path>() {
			@Override
			public void onResponse(Call<Path> call, Response<Path> response) {
				if ( response.isSuccessful() ){
					Path path = response.body();
					restCall.onSuccess(path);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<Path> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * The service endpoint takes a list of copy operations, so the single CopyOrMoveFile is
	 * wrapped in a one-element list. The one CodeResponse that comes back therefore describes that
	 * single operation.
	 */
	public static void copyFile(String token, CopyOrMoveFile copyFile, final Callback<CodeResponse, CodeResponse> restCall){
		List<CopyOrMoveFile> list = new ArrayList<CopyOrMoveFile>();
		list.add(copyFile);
		storageRestService.copyFile(token, list).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Same one-element list wrapping as copyFile, sent to the move endpoint instead.
	 */
	public static void moveFile(String token, CopyOrMoveFile moveFile, final Callback<CodeResponse, CodeResponse> restCall){
		List<CopyOrMoveFile> list = new ArrayList<CopyOrMoveFile>();
		list.add(moveFile);
		storageRestService.moveFile(token, list).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Sends the file Path and passes the parsed FileDetail, or null for a body-less 2xx, to
	 * onSuccess.
	 */
	public static void getFileDetail(String token, Path path, final Callback<FileDetail, CodeResponse> restCall){
		storageRestService.getFileDetail(token, path).enqueue(new retrofit2.Callback<FileDetail>() {
			@Override
			public void onResponse(Call<FileDetail> call, Response<FileDetail> response) {
				if ( response.isSuccessful() ){
					FileDetail fileDetail = response.body();
					restCall.onSuccess(fileDetail);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<FileDetail> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Folder counterpart of getFileDetail, with identical success and error handling.
	 */
	public static void getFolderDetail(String token, Path path, final Callback<FolderDetail, CodeResponse> restCall) {
		storageRestService.getFolderDetail(token, path).enqueue(new retrofit2.Callback<FolderDetail>() {
			@Override
			public void onResponse(Call<FolderDetail> call, Response<FolderDetail> response) {
				if ( response.isSuccessful() ){
					FolderDetail folderDetail = response.body();
					restCall.onSuccess(folderDetail);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<FolderDetail> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Requests a FileLink for the given Path. The path parameter is final but used only for the
	 * request itself.
	 */
	public static void getLinkToFile(String token, final Path path, final Callback<FileLink, CodeResponse> restCall) {
		storageRestService.getLinkToFile(token, path).enqueue(new retrofit2.Callback<FileLink>() {
			@Override
			public void onResponse(Call<FileLink> call, Response<FileLink> response) {
				if ( response.isSuccessful() ){
					FileLink fileLink = response.body();
					restCall.onSuccess(fileLink);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<FileLink> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Code-only endpoint: success is reported as a LocalizedCodeResponse wrapping the server's
	 * reply to the ShareFolder body.
	 */
	public static void shareFolder(String token, ShareFolder shareFolder, final Callback<CodeResponse, CodeResponse> restCall){
		storageRestService.shareFolder(token, shareFolder).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Note the casing difference, since this calls the service's unshareFolder. Otherwise it
	 * behaves like shareFolder.
	 */
	public static void unShareFolder(String token, UnShareFolder unShareFolder, final Callback<CodeResponse, CodeResponse> restCall){
		storageRestService.unshareFolder(token, unShareFolder).enqueue(new retrofit2.Callback<CodeResponse>() {
			@Override
			public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
				if ( response.isSuccessful() ){
					LocalizedCodeResponse apiResponse = new LocalizedCodeResponse(response.body());
					restCall.onSuccess(apiResponse);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<CodeResponse> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Calls the service method that mentions files as well as folders, so any Path is forwarded.
	 * The parsed list may be empty, or null when a 2xx comes without a body.
	 */
	public static void getListOfUsersFolderIsSharedTo(String token, Path path, final Callback<List<ShareUser>, CodeResponse> restCall) {
		storageRestService.getListOfUsersFileFolderIsSharedTo(token, path).enqueue(new retrofit2.Callback<List<ShareUser>>() {
			@Override
			public void onResponse(Call<List<ShareUser>> call, Response<List<ShareUser>> response) {
				if ( response.isSuccessful() ){
					List<ShareUser> shareUser = response.body();
					restCall.onSuccess(shareUser);
				}else{
					try {
						CodeResponse apiResponse = gsonConverter.fromJson(response.errorBody().string(), CodeResponse.class);
						restCall.onFailure(new LocalizedCodeResponse(apiResponse));
					} catch (IOException | RuntimeException e) {
						e.printStackTrace();
						restCall.onFailure(new ServerCallFailedResponse());
					}
				}
			}

			@Override
			public void onFailure(Call<List<ShareUser>> call, Throwable t) {
				restCall.onFailure(new ServerCallFailedResponse());
			}
		});
	}

	/**
	 * Blocking variant: execute runs the request on the calling thread and returns only when it
	 * finishes. The whole Response is returned only for 2xx, and the caller then owns its
	 * ResponseBody and must close it to release the connection.
	 */
	public static Response<ResponseBody> getImageThumbnail(String token, ThumbnailRequest thumbnailRequest){
		Call<ResponseBody> response = storageRestService.getImageThumbnail(token, thumbnailRequest);
		try {
			// Only IOException is caught below, so any other exception thrown by execute
			// propagates to the caller.
			Response<ResponseBody> execute = response.execute();
			if ( execute.isSuccessful() ) return execute;
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached both for a non-2xx status and after a caught IOException, so a null result does
		// not tell the caller which of the two happened.
		return null;
	}

}
