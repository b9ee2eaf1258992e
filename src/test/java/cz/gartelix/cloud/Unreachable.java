package cz.gartelix.cloud;

import java.net.ServerSocket;

/**
 * Makes the storage server unreachable for the app's HTTP client: its requests go through a proxy
 * address where nothing listens (the JVM's proxy settings, which OkHttp's default ProxySelector
 * reads per request), so a connection fails as with a server that is not there.
 */
public final class Unreachable {

    /**
     * Exactly the properties that proxy sets, all cleared by off.
     */
    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"};

    private Unreachable() {
    }

    public static void on() throws Exception {
        int closedPort;
        // Port 0 lets the OS choose a free port. Once the socket is closed nothing listens there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        proxy(closedPort);
    }

    /** Sends the app's requests through a proxy on this port of 127.0.0.1. */
    public static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Empty: loopback is not exempt from the proxy.
        System.setProperty("http.nonProxyHosts", "");
        // Open connections would still reach the server.
        App.httpClient.connectionPool().evictAll();
    }

    public static void off() {
        for (String key : KEYS) {
            System.clearProperty(key);
        }
        App.httpClient.connectionPool().evictAll();
    }
}
