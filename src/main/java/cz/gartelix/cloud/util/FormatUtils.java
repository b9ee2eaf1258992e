package cz.gartelix.cloud.util;

import android.content.Context;

import cz.gartelix.cloud.App;
import cz.gartelix.cloud2.R;

import java.util.Date;
import java.util.Locale;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Util class for various methods of string or value manipulation.
 */

public abstract class FormatUtils {

    private static final String TAG = "a";


    // Format pattern for Java time duration

    private static final PeriodFormatter durationFormatter = new PeriodFormatterBuilder()
            .appendDays()
            .appendSuffix(App.getInstance().getString(R.string.days))
            .appendSeparator(" ")
            .minimumPrintedDigits(2)
            .appendHours()
            .appendSuffix(App.getInstance().getString(R.string.hours))
            .appendSeparator(" ")
            .appendMinutes()
            .appendSuffix(App.getInstance().getString(R.string.minutes))
            .appendSeparator(" ")
            .appendSeconds()
            .appendSuffix(App.getInstance().getString(R.string.seconds))
            .toFormatter();

    private static final PeriodFormatter shortDurationFormatter = new PeriodFormatterBuilder()
            .minimumPrintedDigits(2)
            .printZeroAlways()
            .appendMinutes()
            .appendSeparator(":")
            .appendSeconds()
            .toFormatter();

    private static final PeriodType fieldTypes = PeriodType.forFields(new org.joda.time.DurationFieldType[]{org.joda.time.DurationFieldType.minutes(), org.joda.time.DurationFieldType.seconds()});


    /**
     * Converts bytes to more user-friendly format.
     *
     * @param bytes bytes
     * @param si    if true using SI units
     * @return string with formatted data size
     */
    public static String formatBytes(long bytes, boolean si) {
        g.a.a_2.a("humanReadableBitCount() called with: bytes = [" +
                bytes + "], si = [" + si + "]");
        // Values below one unit are printed as plain bytes, including negatives, e.g. 999 gives
        // "999 B".
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        // exp is the largest power of the unit not above bytes. For example, 1536 with si false
        // gives exp 1, prefix "Ki" and "1.5 KiB". 1500 with si true gives "1.5 kB". Long.MAX_VALUE
        // gives exp 6, the last prefix "E".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // Locale.ENGLISH forces a dot as the decimal separator whatever the device locale.
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }


    /**
     * Format time of last modified file to more user-friendly way.
     *
     * @param milliseconds Currently relevant onyl for 'last modified' field
     * @return Formatted time to more user-friendly lastModified string
     */
    public static String formatLastModified(long milliseconds) {
        g.a.a_2.a("formatLastModified() called with: milliseconds = [" + milliseconds + "]");
        return App.prettyTime.format(new Date(milliseconds));
    }


    /**
     * Returns a string representing the duration in the form
     * MM:SS.
     *
     * @param milliseconds The time duration in milliseconds.
     */
    public static String formatMillisMinutesSeconds(long milliseconds) {
        g.a.a_2.a("formatMillisMinutesSeconds() called with: milliseconds = [" + milliseconds + "]");
        return shortDurationFormatter.print(new Period(milliseconds, fieldTypes));
    }


    /**
     * Converts timestamp according to user's location.
     *
     * @param timestamp value to be converted
     * @return converted value in milliseconds
     */
    public static long convertTimestampFromUTCToLocal(long timestamp) {
        g.a.a_2.a("convertTimestampFromUTCToLocal() called with: timestamp = [" + timestamp + "]");
        return org.joda.time.DateTimeZone.getDefault().convertUTCToLocal(timestamp);
    }


    /**
     * Parse timestamp of input date to output date.
     *
     * @param context  application context
     * @param timestamp millis
     * @return timestamp formatted as String
     */
    private static String timeDateStringFromTimestamp(Context context, long timestamp) {
        g.a.a_2.a("timeDateStringFromTimestamp() called with: context = [" +
                context + "], timestamp = [" + timestamp + "]");
        // The month text follows the user's current locale.
        Locale locale = FileUtils.getCurrentLocale(context);
        return org.joda.time.format.DateTimeFormat.forStyle("MM").withLocale(locale).print(timestamp);
    }


    /**
     * Parse timestamp of input date to output date.
     *
     * @param context  application context
     * @param stringTimestamp timestamp in String
     * @return timestamp in String formatted according to specific pattern
     */
    public static String convertTimestamp(Context context, String stringTimestamp) {
        g.a.a_2.a("convertTimestamp() called with: context = [" +
                context + "], stringTimestamp = [" + stringTimestamp + "]");
        // A non-numeric or null string throws NumberFormatException. The number is read as UTC
        // milliseconds and shifted to local time before formatting.
        long longTimestamp = Long.valueOf(stringTimestamp);
        long time = convertTimestampFromUTCToLocal(longTimestamp);
        return timeDateStringFromTimestamp(context, time);
    }

}
