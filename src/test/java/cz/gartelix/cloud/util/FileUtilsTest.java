package cz.gartelix.cloud.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void pathHelpersHandleTrailingSlashAndRoot() {
        assertEquals("/a/", FileUtils.getParentFolderPath("/a/b/"));
        assertEquals("/", FileUtils.getParentFolderPath("/a/"));
        assertNull(FileUtils.getParentFolderPath("/"));

        assertEquals("b", FileUtils.getNameFromPath("/a/b/"));
        assertEquals("b.txt", FileUtils.getNameFromPath("/a/b.txt"));

        assertNull(FileUtils.splitPath("/"));
        assertArrayEquals(new String[]{"a", "b"}, FileUtils.splitPath("/a/b"));

        assertEquals("/", FileUtils.finishPath("/"));
        assertEquals("/a/", FileUtils.finishPath("/a"));
        assertEquals("/a/", FileUtils.finishPath("/a/"));
    }
}
