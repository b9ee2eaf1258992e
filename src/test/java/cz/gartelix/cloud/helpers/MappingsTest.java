/*
 * Checks three lookup helpers: ShareTypes between permission strings and share codes, SortOptions
 * from sort codes to REST field names and labels, and FileFilters from filter codes to REST names
 * and labels. Expected labels come from the app's own string resources, so the test holds in any
 * locale.
 */
package cz.gartelix.cloud.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cz.gartelix.cloud2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MappingsTest {

    /**
     * The Robolectric application, used only to resolve string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shareTypesMapPermissionsBothWays() {
        // "RW" gives 1 while 1 maps back to lowercase "rw", so input is read regardless of case.
        // "owner" shares code 0 with "r".
        assertEquals(1, ShareTypes.toShareType("RW"));
        assertEquals(0, ShareTypes.toShareType("r"));
        assertEquals(0, ShareTypes.toShareType("owner"));
        assertEquals("rw", ShareTypes.toShareString(1));
        // The test expects code 5 to read back as "r".
        assertEquals("r", ShareTypes.toShareString(5));
        assertTrue(ShareTypes.isOwner("owner"));
        // Unlike toShareType, isOwner compares case-sensitively.
        assertFalse(ShareTypes.isOwner("Owner"));
    }

    @Test
    public void sortOptionsGiveRestFieldsAndLabels() {
        // Codes 0 to 4 give REST strings. For 9 the test expects the localized name label, the
        // same text getPrintString gives for 9.
        assertEquals("Name", SortOptions.getRestString(context, 0));
        assertEquals("DateModified", SortOptions.getRestString(context, 1));
        assertEquals("Type", SortOptions.getRestString(context, 2));
        assertEquals("Ascending", SortOptions.getRestString(context, 3));
        assertEquals("Descending", SortOptions.getRestString(context, 4));
        assertEquals(context.getString(R.string.name), SortOptions.getRestString(context, 9));
        assertEquals(context.getString(R.string.modified), SortOptions.getPrintString(context, 1));
        assertEquals(context.getString(R.string.name), SortOptions.getPrintString(context, 9));
    }

    @Test
    public void fileFiltersMapCodesToRestNamesAndLabels() {
        assertEquals("PDF", FileFilters.getRestString(0));
        assertEquals("Image", FileFilters.getRestString(3));
        // Code 8 is "All" as a REST name but shows the unknown label.
        assertEquals("All", FileFilters.getRestString(8));
        assertEquals(context.getString(R.string.images), FileFilters.getFilterString(context, 3));
        assertEquals(context.getString(R.string.folders), FileFilters.getFilterString(context, 7));
        assertEquals(context.getString(R.string.unknown), FileFilters.getFilterString(context, 8));
    }
}
