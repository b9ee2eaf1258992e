/*
 * Lazily builds one shared Retrofit instance from App.baseUrl and App.httpClient with a Gson
 * converter, plus the RestService proxy and a Gson object, all held in static fields.
 */
package cz.gartelix.cloud.rest.service;

import com.google.gson.Gson;

import cz.gartelix.cloud.App;
import debug.log.Logger2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JoyRestHandler {
    private static final String TAG = "a";
    private static RestService restService;
    private static Gson gson;
    private static Retrofit retrofit;

    /**
     * Can be called repeatedly: it returns early once all three exist and otherwise builds only
     * the missing ones. Retrofit must be built first, because the service proxy is created from
     * it.
     */
    public static void initialize() {
        if (isInitialized()) {
            Logger2.log("Initialize JoyRestHandler: Already initialized!");
            return;
        }

        if (retrofit == null) {
            Logger2.log("Initialize Retrofit: Success!");
            retrofit = new Retrofit
                    .Builder()
                    .baseUrl(App.baseUrl)
                    .client(App.httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } else {
            Logger2.log("Initialize Retrofit: Already initialized!");
        }

        if (restService == null) {
            Logger2.log("Initialize joy rest service: Success!");
            restService = retrofit.create(RestService.class);
        } else {
            Logger2.log("Initialize joy rest service: Already initialized!");
        }

        if (gson == null) {
            Logger2.log("Initialize GSON: Success!");
            gson = new Gson();
        } else {
            Logger2.log("Initialize GSON: Already initialized!");
        }
    }

    private static boolean isInitialized() {
        // True only when all three fields are non-null; a partly built state falls through to the
        // per-field checks.
        return retrofit != null && restService != null && gson != null;
    }
}
