/*
 * Calls StorageRestHandler.getOrderedFolderContent directly and checks which CodeResponse each
 * failure yields. A nonexistent path gives a LocalizedCodeResponse with code 100 and the localized
 * text, and a rejected token gives code 10. A server that cannot be reached, or a proxy answering
 * with an HTML 502 page, gives a ServerCallFailedResponse with code -1. folderContent turns the
 * asynchronous callback into a return value by idling the main looper, and reachable clears any
 * proxy a test set.
 */
package cz.gartelix.cloud.rest.masterStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.gartelix.cloud.Unreachable;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.rest.Callback;
import cz.gartelix.cloud.rest.errors.ServerCallFailedResponse;
import cz.gartelix.cloud.rest.masterStorage.model.CodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.rest.masterStorage.model.LocalizedCodeResponse;
import cz.gartelix.cloud.rest.masterStorage.model.OrderedContentRequest;
import cz.gartelix.cloud.util.FileUtils;
import cz.gartelix.cloud2.R;
import cz.masterapp.massdkandroid.core.SdkManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The failures the app tells apart, as MyDrive's folder call receives them from the storage stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StorageRestHandlerTest {

    @After
    public void reachable() {
        Unreachable.off();
    }

    @Test
    public void missingPathGivesItsLocalizedMessage() {
        CodeResponse failure = folderContent(token(), "/gone/");
        assertTrue(failure instanceof LocalizedCodeResponse);
        assertEquals(100, (int) failure.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pathDoesntExist), failure.getMessage());
    }

    @Test
    public void wrongTokenGivesCode10() {
        assertEquals(10, (int) folderContent("Bearer wrong", "/").getCode());
    }

    @Test
    public void serverNotThereGivesServerCallFailed() throws Exception {
        Unreachable.on();
        CodeResponse failure = folderContent(token(), "/");
        assertTrue(failure instanceof ServerCallFailedResponse);
        assertEquals(-1, (int) failure.getCode());
    }

    @Test
    public void proxyErrorPageGivesServerCallFailed() throws Exception {
        // A local HTTP server on a free port acts as a proxy that answers every request with a 502
        // and an HTML body instead of JSON.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] page = "<html><body>Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        try {
            // Routes the app's requests through it. The finally block stops it even when the
            // assertion fails, and reachable then clears the proxy properties.
            Unreachable.proxy(proxy.getAddress().getPort());
            assertTrue(folderContent(token(), "/") instanceof ServerCallFailedResponse);
        } finally {
            proxy.stop(0);
        }
    }

    private static String token() {
        // The SDK session's header, the same one TestApp built the server with, so the server
        // accepts it.
        return SdkManager.getInstance().getSession().getAuthorizationHeader();
    }

    private static CodeResponse folderContent(String token, String path) {
        // A one-element array lets the anonymous callback store the response, because captured
        // locals must be effectively final.
        CodeResponse[] failure = new CodeResponse[1];
        // The path is sorted by name in ascending order and sent with the device's locale string.
        OrderedContentRequest request = new OrderedContentRequest(path, "Name", "Ascending", FileUtils.getLocaleString());
        StorageRestHandler.getOrderedFolderContent(token, request, new Callback<FolderContent, CodeResponse>() {
            @Override
            public void onFailure(CodeResponse response) {
                failure[0] = response;
            }

            @Override
            public void onSuccess(FolderContent content) {
                // Every case here expects an error, so a success fails the test at once.
                fail("Expected a failure");
            }
        });
        // The callback arrives on the main looper, so Wait idles it until the response is stored,
        // or fails after about 10 s.
        Wait.until(() -> failure[0] != null);
        return failure[0];
    }
}
