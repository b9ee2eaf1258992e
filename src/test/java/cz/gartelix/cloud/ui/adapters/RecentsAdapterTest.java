/*
 * Checks that RecentsAdapter turns a flat list of recent files into rows grouped by age, with a
 * divider row ahead of each group. Each test builds the RecentsResult from JSON through Gson and
 * creates the adapter with callbacks that do nothing. It then reads the view type of every
 * position and lays the adapter out in AdapterTestActivity to read the divider labels. setUp pins
 * Joda's default zone to UTC before anything runs, and tearDown puts the saved zone back, so the
 * two must stay paired.
 */
package cz.gartelix.cloud.ui.adapters;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.gartelix.cloud.callbacks.FileCallbacks;
import cz.gartelix.cloud.helpers.TimeIntervals;
import cz.gartelix.cloud.rest.masterStorage.model.File;
import cz.gartelix.cloud.rest.masterStorage.model.RecentsResult;

import java.util.Arrays;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Recent files are grouped by TimeIntervals: a divider row (201) before each run of files (200)
 * of one interval, labelled with that interval.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentsAdapterTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Joda default zone saved in setUp and restored in tearDown, so later tests see the machine's
     * zone again.
     */
    private DateTimeZone zone;
    private AdapterTestActivity activity;

    /**
     * Callbacks that do nothing, since no test here taps a row.
     */
    private final FileCallbacks listener = new FileCallbacks() {
        @Override public void onFile(File file) {}
        @Override public void onName(String name) {}
    };

    @Before
    public void setUp() {
        zone = DateTimeZone.getDefault();
        DateTimeZone.setDefault(DateTimeZone.UTC);
        activity = Robolectric.buildActivity(AdapterTestActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        DateTimeZone.setDefault(zone);
    }

    /**
     * Builds one file per timestamp, named f0.pdf, f1.pdf and so on, each with a matching path. A
     * comma goes before every entry but the first, so recents(5, 7) yields two entries with
     * lastModified 5 and 7. Parsing through Gson fills the model without needing setters.
     */
    private static RecentsResult recents(long... lastModified) {
        StringBuilder json = new StringBuilder("{\"files\":[");
        for (int i = 0; i < lastModified.length; i++)
            json.append(i > 0 ? "," : "").append("{\"name\":\"f").append(i).append(".pdf\",\"path\":\"/f").append(i)
                    .append(".pdf\",\"mimeType\":\"application/pdf\",\"lastModified\":").append(lastModified[i]).append("}");
        return new Gson().fromJson(json.append("]}").toString(), RecentsResult.class);
    }

    @Test
    public void dividerBeforeEachRunOfOneIntervalLabelledWithIt() {
        long now = System.currentTimeMillis();
        // Four files: two stamped now, one a day old and one 800 days old.
        RecentsAdapter adapter = new RecentsAdapter(activity, recents(now, now, now - DAY, now - 800 * DAY), listener);

        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++)
            types[i] = adapter.getItemViewType(i);
        // Divider, the two current files, divider, the day-old file, divider, the old file: seven
        // rows for four files.
        assertEquals(Arrays.toString(new int[]{201, 200, 200, 201, 200, 201, 200}), Arrays.toString(types));

        RecyclerView rv = activity.show(adapter, new LinearLayoutManager(activity));
        // Rows 0, 3 and 5 are the dividers from the list above, and their text is the label for
        // intervals 0, 1 and 5. So the two files stamped now share interval 0, the day-old one
        // falls in interval 1 and the 800-day-old one in interval 5.
        assertEquals(TimeIntervals.getIntervalString(activity, 0), ((TextView) AdapterTestActivity.row(rv, 0)).getText().toString());
        assertEquals(TimeIntervals.getIntervalString(activity, 1), ((TextView) AdapterTestActivity.row(rv, 3)).getText().toString());
        assertEquals(TimeIntervals.getIntervalString(activity, 5), ((TextView) AdapterTestActivity.row(rv, 5)).getText().toString());
    }
}
