/*
 * Splits a duration in milliseconds into hours, minutes and seconds and joins them as zero-padded
 * HH:mm:ss. For example, 3725000 ms gives 1, 2 and 5, printed as 01:02:05. Hours never wrap, so
 * 100 hours prints as 100.
 */
package com.norvilix.nicestore.time;

public class DurationFormatter {
    public static long toHours(long duration) {
        return duration / (60 * 60 * 1000);
    }

    public static long toMinutes(long duration) {
        return (duration % (60 * 60 * 1000)) / (60 * 1000);
    }

    public static long toSeconds(long duration) {
        return ((duration % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
    }

    public static String formatDuration(long duration) {
        long seconds = toSeconds(duration);
        long minutes = toMinutes(duration);
        long hours = toHours(duration);

        return (hours < 10 ? "0" : "") + hours + ":"
                + (minutes < 10 ? "0" : "") + minutes + ":"
                + (seconds < 10 ? "0" : "") + seconds;
    }


}
