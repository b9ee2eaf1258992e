/*
 * Checks how ListAdapter and MosaicAdapter turn FolderContent into rows: the view type at each
 * position, which folder or file index a click or long click reports to ViewActionListener, and
 * how selection flags show on the rows. content builds a FolderContent from JSON with folders d0,
 * d1 and so on and PDF files f0.pdf and so on. types reads every position's view type. Each test
 * hosts its adapter in AdapterTestActivity so holders have real positions, and calls records the
 * listener's events in order.
 */
package cz.gartelix.cloud.ui.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import cz.gartelix.cloud.rest.masterStorage.model.FolderContent;
import cz.gartelix.cloud.util.ViewActionListener;
import cz.gartelix.cloud2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ListAdapter (folders, one separator, files) and MosaicAdapter (folders, blanks up to the end of
 * the row, files): row types and how a row maps back to a folder or file index.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionMappingTest {

    private AdapterTestActivity activity;
    /**
     * Listener events as text, such as "folder 1". Each test instance starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private final ViewActionListener listener = new ViewActionListener() {
        @Override public void onFolderClick(View view, int position) { calls.add("folder " + position); }
        @Override public void onFileClick(View view, int position) { calls.add("file " + position); }
        // A long click is recorded with the position it is given. Row 4's long click expecting
        // "check 4" shows that this is the raw row position, not a file index.
        @Override public void onItemLongClick(View view, int position) { calls.add("check " + position); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AdapterTestActivity.class).setup().get();
    }

    private static FolderContent content(int folders, int files) {
        StringBuilder json = new StringBuilder("{\"folders\":[");
        for (int i = 0; i < folders; i++)
            json.append(i > 0 ? "," : "").append("{\"name\":\"d").append(i).append("\",\"path\":\"/d").append(i).append("/\"}");
        json.append("],\"files\":[");
        for (int i = 0; i < files; i++)
            json.append(i > 0 ? "," : "").append("{\"name\":\"f").append(i).append(".pdf\",\"path\":\"/f").append(i)
                    .append(".pdf\",\"mimeType\":\"application/pdf\",\"lastModified\":0}");
        // Gson fills FolderContent from these JSON names. For example, content(2, 1) gives folders
        // d0 and d1 and the file f0.pdf.
        return new Gson().fromJson(json.append("]}").toString(), FolderContent.class);
    }

    private static int[] types(RecyclerView.Adapter adapter) {
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++)
            types[i] = adapter.getItemViewType(i);
        return types;
    }

    @Test
    public void listRowsMapToFolderAndFileIndexes() {
        // With 3 folders and 2 files, rows 0 to 2 are folders of type 200, row 3 is the separator
        // of type 201, and rows 4 and 5 are files. A file row r therefore stands for file r - 4.
        ListAdapter adapter = new ListAdapter(activity, content(3, 2), listener);
        assertEquals(Arrays.toString(new int[]{200, 200, 200, 201, 200, 200}), Arrays.toString(types(adapter)));

        RecyclerView rv = activity.show(adapter, new LinearLayoutManager(activity));
        // Row 1 reports folder 1. Row 3 is the separator and reports nothing. Row 5 reports file 5
        // - 4 = 1.
        AdapterTestActivity.row(rv, 1).performClick();
        AdapterTestActivity.row(rv, 3).performClick();
        AdapterTestActivity.row(rv, 5).performClick();
        AdapterTestActivity.row(rv, 4).performLongClick();
        assertEquals(Arrays.asList("folder 1", "file 1", "check 4"), calls);
    }

    @Test
    public void listSelectionReadsFolderAndFileFlagsAroundTheSeparator() {
        ListAdapter adapter = new ListAdapter(activity, content(3, 2), listener);
        RecyclerView rv = activity.show(adapter, new LinearLayoutManager(activity));
        // Flags are per folder and per file, not per row. Folder 2 and file 1 are selected, which
        // land on rows 2 and 5.
        adapter.startSelectionMode(new boolean[]{false, false, true}, new boolean[]{false, true});
        // Lays the rows out again so they are bound with the selection state.
        AdapterTestActivity.relayout(rv);

        int selected = ContextCompat.getColor(activity, R.color.colorPrimary);
        // 0 is the transparent unselected color, colorPrimary marks selected rows, and -1 marks
        // the separator row, which is not checked.
        int[] expected = {0, 0, selected, -1, 0, selected};
        for (int i = 0; i < expected.length; i++)
            if (expected[i] != -1)
                assertEquals("row " + i, expected[i], ((ColorDrawable) AdapterTestActivity.row(rv, i).getBackground()).getColor());
    }

    @Test
    public void mosaicBlanksFillTheLastFolderRow() {
        // 7 folders in 3 columns leave 2 blanks; 6 folders leave none.
        assertEquals(Arrays.toString(new int[]{0, 0, 0, 0, 0, 0, 0, 1, 1, 2, 2}),
                Arrays.toString(types(new MosaicAdapter(activity, content(7, 2), 3, listener))));
        // Types are 0 for folders, 1 for blanks and 2 for files. With 6 folders the single file
        // comes right at position 6.
        assertEquals(Arrays.toString(new int[]{0, 0, 0, 0, 0, 0, 2}),
                Arrays.toString(types(new MosaicAdapter(activity, content(6, 1), 3, listener))));
    }

    @Test
    public void mosaicTilesMapToFolderAndFileIndexes() {
        // Positions 0 to 6 are folders, 7 and 8 are blanks, and 9 and 10 are files, so a file's
        // index is its position minus 9.
        MosaicAdapter adapter = new MosaicAdapter(activity, content(7, 2), 3, listener);
        RecyclerView rv = activity.show(adapter, new GridLayoutManager(activity, 3));
        // Tile 2 reports folder 2, tile 8 is a blank and reports nothing, and tile 10 reports file
        // 1.
        AdapterTestActivity.row(rv, 2).performClick();
        AdapterTestActivity.row(rv, 8).performClick();
        AdapterTestActivity.row(rv, 10).performClick();
        AdapterTestActivity.row(rv, 9).performLongClick();
        assertEquals(Arrays.asList("folder 2", "file 1", "check 9"), calls);

        // Folder 6 and file 1 are flagged, which are tiles 6 and 10. Tiles 0 and 9 keep the plain
        // background.
        adapter.startSelectionMode(new boolean[]{false, false, false, false, false, false, true}, new boolean[]{false, true});
        AdapterTestActivity.relayout(rv);
        int[] expected = {R.drawable.mosaic_background, R.drawable.mosaic_background_selected,
                R.drawable.mosaic_background, R.drawable.mosaic_background_selected};
        int[] positions = {0, 6, 9, 10};
        for (int i = 0; i < positions.length; i++)
            assertEquals("tile " + positions[i], expected[i],
                    shadowOf(AdapterTestActivity.row(rv, positions[i]).getBackground()).getCreatedFromResId());
    }

    /** An older adapter keeps reporting to its own listener while a newer one is alive. */
    @Test
    public void olderAdaptersKeepTheirListeners() {
        // The shown ListAdapter reports to this test's listener. A second adapter built afterwards
        // with a fresh instance's listener must not take over its clicks.
        RecyclerView list = activity.show(new ListAdapter(activity, content(1, 1), listener), new LinearLayoutManager(activity));
        new ListAdapter(activity, content(1, 1), new PositionMappingTest().listener);
        AdapterTestActivity.row(list, 0).performClick();
        // Same check for MosaicAdapter in 2 columns: one folder and one blank fill row 0, so
        // position 2 is file 0.
        RecyclerView mosaic = activity.show(new MosaicAdapter(activity, content(1, 1), 2, listener), new GridLayoutManager(activity, 2));
        new MosaicAdapter(activity, content(1, 1), 2, new PositionMappingTest().listener);
        AdapterTestActivity.row(mosaic, 2).performClick();
        // Both events landed in this instance's calls, none in the other instances' lists.
        assertEquals(Arrays.asList("folder 0", "file 0"), calls);
    }
}
