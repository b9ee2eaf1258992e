// Stand-in for the upload service library net.gotev.uploadservice (not served): the server's answer to an upload.
package net.gotev.uploadservice;

import java.nio.charset.Charset;

/**
 * Only the body as text is readable here; the library's ServerResponse also exposes the HTTP code,
 * the raw body and the headers.
 */
public class ServerResponse {

    private final int httpCode;
    private final byte[] body;

    public ServerResponse(int httpCode, byte[] body) {
        this.httpCode = httpCode;
        this.body = body;
    }

    public String getBodyAsString() {
        return new String(body, Charset.forName("UTF-8"));
    }

    @Override
    public String toString() {
        return "ServerResponse{httpCode=" + httpCode + ", body=" + getBodyAsString() + "}";
    }
}
