/*
 * Checks how SearchFilterChips maps text to SearchFilter objects and draws a chip. Known filter
 * names become filters that carry their index, while unknown text and empty text fall to fixed
 * types. A chip view shows the filter's name, and the view is built directly on the application
 * context with no attributes.
 */
package cz.gartelix.cloud.ui.customViews;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import cz.gartelix.cloud.helpers.FileFilters;
import cz.gartelix.cloud.ui.search.SearchFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterChipsTest {

    private Context context;
    private SearchFilterChips chips;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        chips = new SearchFilterChips(context, null);
    }

    @Test
    public void typedFilterNameBecomesThatFilterChip() {
        // defaultObject is what the token view calls; each of the eight filter names maps back to
        // its own code.
        for (int i = 0; i < 8; i++) {
            String name = FileFilters.getFilterString(context, i);
            SearchFilter filter = (SearchFilter) chips.defaultObject(name);
            // The name is passed as the failure message, so a mismatch says which filter broke.
            assertEquals(name, i, filter.getType());
            assertEquals(name, filter.getName());
        }
    }

    @Test
    public void unknownTextGivesEmptyFilterAndEmptyTextTheFirst() {
        // Text that matches no filter name yields type 9 with an empty name.
        SearchFilter none = chips.findFilterChip("no such filter");
        assertEquals(9, none.getType());
        assertEquals("", none.getName());

        // Empty text is not treated as unknown: it yields type 0.
        assertEquals(0, chips.findFilterChip("").getType());
    }

    @Test
    public void chipShowsTheFilterName() {
        // The type passed here plays no part in the check; only the name reaches the chip's text.
        TextView chip = (TextView) chips.getViewForObject(new SearchFilter("Images", 3));
        assertEquals("Images", chip.getText().toString());
    }
}
