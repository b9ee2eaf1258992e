/*
 * Checks the FileUtils path helpers on folder paths with and without a trailing slash and on the
 * root, and checks the name given to a display turned to 270 degrees.
 */
package cz.gartelix.cloud.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void pathHelpersHandleTrailingSlashAndRoot() {
        // A parent keeps its trailing slash, so "/a/" gives the root "/", and the root itself has
        // no parent, so it gives null.
        assertEquals("/a/", FileUtils.getParentFolderPath("/a/b/"));
        assertEquals("/", FileUtils.getParentFolderPath("/a/"));
        assertNull(FileUtils.getParentFolderPath("/"));

        // A trailing slash is dropped from the name, so folders and files are named alike.
        assertEquals("b", FileUtils.getNameFromPath("/a/b/"));
        assertEquals("b.txt", FileUtils.getNameFromPath("/a/b.txt"));

        // The root gives null rather than an empty array, so callers must test for null.
        assertNull(FileUtils.splitPath("/"));
        assertArrayEquals(new String[]{"a", "b"}, FileUtils.splitPath("/a/b"));

        // A slash is added only when one is missing, so "/" stays as it is.
        assertEquals("/", FileUtils.finishPath("/"));
        assertEquals("/a/", FileUtils.finishPath("/a"));
        assertEquals("/a/", FileUtils.finishPath("/a/"));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void reverseLandscapeIsNamedSo() {
        // The qualifiers give a screen wider than it is tall, and rotation 270 on top of that must
        // be reported as reverse landscape.
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        shadowOf(windowManager.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        assertEquals("reverse landscape", FileUtils.getScreenOrientationString(windowManager));
    }
}
