package cz.gartelix.cloud;

import android.app.Application;

import com.squareup.picasso.Picasso;

import cz.gartelix.cloud.helpers.ServerUrls;
import cz.gartelix.cloud.rest.masterStorage.StorageRestHandler;
import cz.gartelix.cloud.rest.service.JoyRestHandler;
import cz.gartelix.cloud.util.ThumbnailRequestHandler;
import debug.log.Logger2;

import okhttp3.OkHttpClient;

import org.ocpsoft.prettytime.PrettyTime;

/**
 * Application class. Holds the shared instances and sets up the REST handlers and Picasso.
 */
public class App extends Application {

    /** Base URL of the storage server; the system property "cloud.baseUrl" replaces the default. */
    public static String baseUrl = System.getProperty("cloud.baseUrl", ServerUrls.getServerUrl(0));

    /** HTTP client shared by the REST handlers. */
    public static OkHttpClient httpClient = new OkHttpClient();

    /** Formats dates relative to now. */
    public static PrettyTime prettyTime = new PrettyTime();

    /** Uri scheme of the images that Picasso loads through {@link ThumbnailRequestHandler}. */
    public static String thumbnailKey = "thumbnail";

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.log("onCreate() called");
        instance = this;

        StorageRestHandler.init();
        JoyRestHandler.initialize();

        // Thumbnails are scaled to 256 px.
        Picasso picasso = new Picasso.Builder(this)
                .addRequestHandler(new ThumbnailRequestHandler(256, this))
                .build();
        Picasso.setSingletonInstance(picasso);
    }
}
