/*
 * Returns the base API address for a server index from 0 to 3, and each returned address ends in a
 * slash.
 */
package cz.gartelix.cloud.helpers;

import android.support.annotation.NonNull;

import java.security.InvalidParameterException;

import g.a.a_2;

public class ServerUrls {

    public static @NonNull String getServerUrl(int server) {
        a_2.a("url() called with: server = [" + server + "]");

        // Indices 0 and 2 give the same address; 1 and 3 give two other addresses that differ from
        // each other.
        switch (server) {
            case 0:
                return "https://api.storage-service.example/";
            case 1:
                return "https://mobile-develop.dev-server.example/mobile_apps/api/";
            case 2:
                return "https://api.storage-service.example/";
            case 3:
                return "https://mobile-develop.dev-server.example/apps_server/";
            // Any other index throws rather than returning a default.
            default:
                throw new InvalidParameterException();
        }
    }
}
