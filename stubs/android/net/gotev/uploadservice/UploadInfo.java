// Stand-in for the upload service library net.gotev.uploadservice (not served): the state of one upload.
package net.gotev.uploadservice;

/**
 * Only the upload id is readable here; the library's UploadInfo also exposes the byte counts,
 * progress percent and elapsed time.
 */
public class UploadInfo {

    private final String uploadId;
    private final long uploadedBytes;
    private final long totalBytes;

    public UploadInfo(String uploadId, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getUploadId() {
        return uploadId;
    }

    @Override
    public String toString() {
        return "UploadInfo{uploadId=" + uploadId + ", uploadedBytes=" + uploadedBytes + ", totalBytes=" + totalBytes + "}";
    }
}
