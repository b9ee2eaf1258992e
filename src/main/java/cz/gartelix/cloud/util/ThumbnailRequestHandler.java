/*
 * Lets Picasso load image thumbnails from the storage service. canHandleRequest claims only
 * requests whose URI scheme equals App.thumbnailKey. For those requests, load sends the URI path
 * and the configured size to the service, using the session's authorization header, and decodes
 * the returned bytes into a bitmap reported as loaded from the network. The size is fixed at
 * construction and shared by every load.
 */
package cz.gartelix.cloud.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.ResponseBody;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.masterStorage.model.ThumbnailRequest;
import cz.masterapp.massdkandroid.core.SdkManager;

import retrofit2.Response;

import java.io.IOException;

/**
 * Thumbnail request handler for Picasso Library.
 */

public class ThumbnailRequestHandler extends RequestHandler {

    private Context context;
    /**
     * Sent unchanged as the requested size in each thumbnail request; no scaling happens locally.
     */
    private int thumbnailSize;


    /**
     * Constructor.
     *
     * @param thumbnailSize Size to which the thumbnail will be scaled
     * @param context application context
     *
     */
    public ThumbnailRequestHandler(int thumbnailSize, Context context) {
        g.a.a_2.a("ThumbnailRequestHandler() called with: " +
                "thumbnailSize = [" + thumbnailSize + "], context = [" + context + "]");
        this.thumbnailSize = thumbnailSize;
        this.context = context;
    }


    @Override
    public boolean canHandleRequest(Request data) {
        g.a.a_2.a("canHandleRequest() called with: data = [" + data + "]");
        // Only the scheme is compared, and equals is case-sensitive, so a scheme differing even in
        // case is left to other handlers.
        String scheme = data.uri.getScheme();
        return App.thumbnailKey.equals(scheme);
    }


    @Override
    public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
        g.a.a_2.a("load() called with: data = [" + data + "], arg1 = [" + networkPolicy + "]");

        // Build request
        ThumbnailRequest request = new ThumbnailRequest();
        // The URI's path alone names the server file; its host and query are not sent.
        request.setPath(data.uri.getPath());
        request.setSize(thumbnailSize);

        // Call the service and get the thumbnail
        Response<ResponseBody> response =
                StorageRestHandler.getImageThumbnail(SdkManager.getInstance().getSession().getAuthorizationHeader(), request);

        // Process request response
        if (response == null) {
            return null;
        }

        // Transform bytes to bitmap
        byte[] bytes = response.body().bytes();
        // The whole body is read into memory first; bytes that are not a decodable image give a
        // null bitmap, which is wrapped as is.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.NETWORK);
    }

}
