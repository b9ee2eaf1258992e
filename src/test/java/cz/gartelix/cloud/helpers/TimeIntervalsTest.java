/*
 * Checks that TimeIntervals.detectTimeInterval sorts a timestamp into bucket 0 for today, 1 for
 * yesterday, 2 for this week, 3 for this month, 4 for this year and 5 for older.
 */
package cz.gartelix.cloud.helpers;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeIntervalsTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void detectsTodayYesterdayWeekMonthYearAndOlder() {
        DateTimeZone zone = DateTimeZone.getDefault();
        // With UTC as the default zone, day boundaries do not depend on the machine's zone. The
        // finally block restores the previous zone so later tests are unaffected.
        DateTimeZone.setDefault(DateTimeZone.UTC);
        try {
            long now = System.currentTimeMillis();
            assertEquals(0, TimeIntervals.detectTimeInterval(now));
            assertEquals(1, TimeIntervals.detectTimeInterval(now - DAY));
            assertEquals(2, TimeIntervals.detectTimeInterval(now - 3 * DAY));
            assertEquals(3, TimeIntervals.detectTimeInterval(now - 20 * DAY));
            assertEquals(4, TimeIntervals.detectTimeInterval(now - 200 * DAY));
            assertEquals(5, TimeIntervals.detectTimeInterval(now - 800 * DAY));
        } finally {
            DateTimeZone.setDefault(zone);
        }
    }
}
