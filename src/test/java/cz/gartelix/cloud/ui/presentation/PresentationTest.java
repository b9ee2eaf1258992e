/*
 * Tests the first-start intro. A first MyDrive start finishes at once and starts Presentation. The
 * intro's last page turns the skip button into "Let's start", which clears the first-start flag
 * and starts MyDrive. That second MyDrive, built from the intent Presentation sent, must stay
 * open, start nothing and show its fragment once loading ends.
 */
package cz.gartelix.cloud.ui.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.caverock.androidsvg.SVG;

import cz.gartelix.cloud.Wait;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PresentationTest {

    /** The first start shows the four intro pages with their art; "Let's start" saves the flag and opens My Drive, which then starts directly. */
    @Test
    public void introOnFirstStartOnly() throws Exception {
        MyDrive first = Robolectric.buildActivity(MyDrive.class).setup().get();
        // On a first start MyDrive finishes itself and hands over to the intro.
        assertTrue(first.isFinishing());
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(Presentation.class.getName(), intro.getComponent().getClassName());

        Presentation presentation = Robolectric.buildActivity(Presentation.class, intro).setup().get();
        ViewPager pager = presentation.findViewById(R.id.viewPager);
        Button skip = presentation.findViewById(R.id.presentation_skip);
        assertEquals(4, pager.getAdapter().getCount());
        // Loads one page's SVG art from raw resources; a view box shows it parsed.
        assertNotNull(SVG.getFromResource(presentation, R.raw.presentation_1).getDocumentViewBox());
        assertEquals(presentation.getString(R.string.skip), skip.getText().toString());
        // Page index 3 is the last of the four, where the button's label changes.
        pager.setCurrentItem(3);
        assertEquals(presentation.getString(R.string.lets_start), skip.getText().toString());
        skip.performClick();
        assertTrue(presentation.isFinishing());
        Intent main = shadowOf(presentation).getNextStartedActivity();
        assertEquals(MyDrive.class.getName(), main.getComponent().getClassName());
        // The first-start flag is saved as false before MyDrive opens, so the next start skips the
        // intro.
        assertFalse(PreferencesHelper.loadFirstStart(presentation));

        // Built from the intent the intro sent, as after a real hand-over.
        MyDrive second = Robolectric.buildActivity(MyDrive.class, main).setup().get();
        assertFalse(second.isFinishing());
        // No intro again: the activity stays open and starts nothing.
        assertNull(shadowOf(second).getNextStartedActivity());
        Wait.until(() -> second.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
        // The drive fragment is in place once the progress layout has hidden.
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
    }
}
