/*
 * Sorts a file timestamp into coarse recency groups measured against the device clock, and gives a
 * localized heading for each group. detectTimeInterval produces the codes that getIntervalString
 * turns into text.
 */
package cz.gartelix.cloud.helpers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cz.gartelix.cloud.util.FormatUtils;
import cz.gartelix.cloud2.R;
import g.a.a_2;

public class TimeIntervals {
    /**
     * Returns 0 for today, 1 for yesterday, 2 for the last week, 3 for the last month,
     * 4 for the last year and 5 for anything older.
     */
    public static int detectTimeInterval(long utcTimestamp) {
        a_2.a("detectTimeInterval() called with: utcTimestamp = [" + utcTimestamp + "]");

        // The converted value is wrapped in a DateTime in the default zone, and each day boundary
        // below is computed in that zone.
        long localTimestamp = FormatUtils.convertTimestampFromUTCToLocal(utcTimestamp);

        org.joda.time.DateTime fileDate = new org.joda.time.DateTime(localTimestamp);
        org.joda.time.DateTime now = new org.joda.time.DateTime();

        // Comparing the midnight of both dates matches any time on the same calendar day.
        if (fileDate.withTimeAtStartOfDay().getMillis() == now.withTimeAtStartOfDay().getMillis())
            return 0;

        if (fileDate.withTimeAtStartOfDay().getMillis() == now.minusDays(1).withTimeAtStartOfDay().getMillis())
            return 1;

        // Checks run in order and use strict less-than. For example, on a Wednesday a Monday file
        // is newer than last Thursday's midnight and gets 2, and so does any future timestamp.
        if (now.minusDays(6).withTimeAtStartOfDay().getMillis() < fileDate.getMillis())
            return 2;

        if (now.minusMonths(1).withTimeAtStartOfDay().getMillis() < fileDate.getMillis())
            return 3;

        if (now.minusYears(1).withTimeAtStartOfDay().getMillis() < fileDate.getMillis())
            return 4;

        return 5;
    }

    public static @Nullable String getIntervalString(@NonNull Context context, int timeInterval) {
        a_2.a("getString() called with: context = [" + context + "], timeInterval = [" + timeInterval + "]");

        switch (timeInterval) {
            case 0:
                return context.getString(R.string.today);
            case 1:
                return context.getString(R.string.yesterday);
            case 2:
                return context.getString(R.string.last_week);
            case 3:
                return context.getString(R.string.last_month);
            case 4:
                return context.getString(R.string.last_year);
            case 5:
                return context.getString(R.string.from_beginning_of_time);
            // -1 and every other unlisted code give null, so callers must handle a missing
            // heading.
            case -1:
            default:
                return null;
        }
    }
}
