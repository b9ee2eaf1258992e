/*
 * Starts My Drive in the mosaic, flips it to the list with the toolbar's switch item, then builds
 * a second activity to check that the choice was kept and flips it back. The adapter and layout
 * manager types show which layout is active, and names checks that both layouts show the same
 * items in the same order.
 */
package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.ui.adapters.ListAdapter;
import cz.gartelix.cloud.ui.adapters.MosaicAdapter;
import cz.gartelix.cloud2.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutSwitchTest {

    /** The toolbar's switch turns the mosaic into a list and back; the choice holds at the next start. */
    @Test
    public void switchesMosaicAndList() throws Exception {
        new File(TestApp.server.root(), "docs").mkdirs();
        Files.write(new File(TestApp.server.root(), "a.txt").toPath(), "a".getBytes());
        MyDrive activity = DriveScreen.start(false);
        assertTrue(list(activity).getAdapter() instanceof MosaicAdapter);
        assertTrue(list(activity).getLayoutManager() instanceof StaggeredGridLayoutManager);

        switchLayout(activity);
        assertTrue(list(activity).getAdapter() instanceof ListAdapter);
        // Folders come before files, so docs precedes a.txt even though it sorts after it by name.
        assertEquals(Arrays.asList("docs", "a.txt"), DriveScreen.names(activity));

        // Built directly instead of through DriveScreen.start, which would overwrite the stored
        // layout preference that this step is meant to check.
        MyDrive again = Robolectric.buildActivity(MyDrive.class).setup().get();
        Wait.until(() -> again.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        assertTrue(list(again).getAdapter() instanceof ListAdapter);
        switchLayout(again);
        assertTrue(list(again).getAdapter() instanceof MosaicAdapter);
        assertEquals(Arrays.asList("docs", "a.txt"), DriveScreen.names(again));
    }

    private static RecyclerView list(MyDrive activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /** The switch item of the toolbar's menu. */
    private static void switchLayout(MyDrive activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Calls the activity's menu handler directly with the toolbar's item, the same method a
        // tap on it reaches.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.switch_layout));
        // Switching reloads the list behind the progress layout, so names are read only after it
        // hides again.
        Wait.until(() -> activity.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
    }
}
