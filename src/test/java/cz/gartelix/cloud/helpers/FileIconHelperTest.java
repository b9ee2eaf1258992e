/*
 * Checks how FileIconHelper.getTypeKey maps MIME types to filter codes: directory 7, PDF 0, images
 * 3, video 4, audio 5, presentations 6, spreadsheets and CSV 2, plain text and Word documents 1,
 * and anything else 9.
 */
package cz.gartelix.cloud.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileIconHelperTest {

    @Test
    public void mimeTypesMapToFileFilterTypes() {
        assertEquals(7, FileIconHelper.getTypeKey("application/directory"));
        assertEquals(0, FileIconHelper.getTypeKey("application/pdf"));
        // The subtype is uppercase here, so the image match must not depend on case.
        assertEquals(3, FileIconHelper.getTypeKey("image/JPEG"));
        assertEquals(4, FileIconHelper.getTypeKey("video/mp4"));
        assertEquals(5, FileIconHelper.getTypeKey("audio/mpeg"));
        assertEquals(6, FileIconHelper.getTypeKey("application/vnd.openxmlformats-officedocument.presentationml.presentation"));
        assertEquals(2, FileIconHelper.getTypeKey("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"));
        assertEquals(2, FileIconHelper.getTypeKey("text/csv"));
        assertEquals(1, FileIconHelper.getTypeKey("text/plain"));
        assertEquals(1, FileIconHelper.getTypeKey("application/msword"));
        assertEquals(9, FileIconHelper.getTypeKey("application/zip"));
        // Null input gets the fallback code 9 rather than an exception.
        assertEquals(9, FileIconHelper.getTypeKey(null));
    }
}
