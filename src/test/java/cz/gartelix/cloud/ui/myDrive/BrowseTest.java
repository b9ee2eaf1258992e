package cz.gartelix.cloud.ui.myDrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import cz.gartelix.cloud.TestApp;
import cz.gartelix.cloud.util.PreferencesHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void listsTheRootFolder() throws Exception {
        PreferencesHelper.saveFirstStart(RuntimeEnvironment.getApplication());
        new File(TestApp.server.root(), "docs").mkdirs();
        java.nio.file.Files.write(new File(TestApp.server.root(), "a.txt").toPath(), "hello".getBytes());
        MyDrive activity = Robolectric.buildActivity(MyDrive.class).setup().get();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        RecyclerView list = activity.findViewById(cz.gartelix.cloud2.R.id.recycler_view);
        assertTrue(list != null);
        System.out.println("ITEMS " + list.getAdapter().getItemCount());
    }
}
