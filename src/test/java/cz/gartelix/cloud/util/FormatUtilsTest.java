/*
 * Checks byte counts printed in decimal (SI) or binary units, and milliseconds printed as minutes
 * and seconds.
 */
package cz.gartelix.cloud.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void formatBytesUsesSiOrBinaryUnits() {
        // With SI units the step is 1000 and the unit kB, so 999 stays in bytes and 1000 is 1.0
        // kB. With binary units the step is 1024, so 1023 stays in bytes and 1536 / 1024 gives 1.5
        // KiB.
        assertEquals("999 B", FormatUtils.formatBytes(999, true));
        assertEquals("1023 B", FormatUtils.formatBytes(1023, false));
        assertEquals("1.0 kB", FormatUtils.formatBytes(1000, true));
        assertEquals("1.5 KiB", FormatUtils.formatBytes(1536, false));
        assertEquals("2.5 MB", FormatUtils.formatBytes(2500000, true));
    }

    @Test
    public void durationIsMinutesAndSeconds() {
        assertEquals("00:00", FormatUtils.formatMillisMinutesSeconds(0));
        assertEquals("01:05", FormatUtils.formatMillisMinutesSeconds(65000));
        // Minutes do not roll over into hours: 3,661,000 ms is 61 minutes and 1 second.
        assertEquals("61:01", FormatUtils.formatMillisMinutesSeconds(3661000));
    }
}
