/*
 * Checks which names NameValidator accepts for files and for folders, with a null third argument
 * in every call.
 */
package cz.gartelix.cloud.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NameValidatorTest {

    @Test
    public void rejectsEmptyForbiddenAndBlankNames() {
        Context context = RuntimeEnvironment.getApplication();
        // Each of these must fail for both kinds: empty, containing *, / or ?, or made only of
        // spaces. The name is the assertion message, so a failure shows which one broke.
        for (String bad : new String[]{"", "a*b", "a/b", "q?", "   "}) {
            assertFalse(bad, NameValidator.isValidFileName(context, bad, null));
            assertFalse(bad, NameValidator.isValidFolderName(context, bad, null));
        }
        // Spaces and a dot inside a name are allowed.
        assertTrue(NameValidator.isValidFileName(context, "report 1.txt", null));
        assertTrue(NameValidator.isValidFolderName(context, "photos", null));
    }

    @Test
    public void leadingDotIsForbiddenForFilesOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // A leading dot fails for a file name but passes for a folder name.
        assertFalse(NameValidator.isValidFileName(context, ".hidden", null));
        assertTrue(NameValidator.isValidFolderName(context, ".hidden", null));
    }
}
