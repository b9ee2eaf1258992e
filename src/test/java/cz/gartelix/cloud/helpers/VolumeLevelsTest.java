/*
 * Checks that VolumeLevels.getVolumeLevel scales a stream volume against the stream's maximum into
 * levels 0 to 4, and that drawables exist for the two ends of that range.
 */
package cz.gartelix.cloud.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeLevelsTest {

    @Test
    public void levelsFollowTheStreamMaximum() {
        Context context = RuntimeEnvironment.getApplication();
        // With a maximum of 15, full volume gives 4, silence gives 0, 8 gives 2, and both 7 and 1
        // give 1. Any nonzero volume therefore lands at level 1 or above.
        shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamMaxVolume(15);
        assertEquals(4, VolumeLevels.getVolumeLevel(context, 15));
        assertEquals(0, VolumeLevels.getVolumeLevel(context, 0));
        assertEquals(2, VolumeLevels.getVolumeLevel(context, 8));
        assertEquals(1, VolumeLevels.getVolumeLevel(context, 7));
        assertEquals(1, VolumeLevels.getVolumeLevel(context, 1));

        assertNotNull(VolumeLevels.getVolumeLevelDrawable(context, 4));
        assertNotNull(VolumeLevels.getVolumeLevelDrawable(context, 0));
        assertNull(VolumeLevels.getVolumeLevelDrawable(context, 3));
    }
}
