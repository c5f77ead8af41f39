package com.norvilix.nicestore.time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Each method takes epoch milliseconds as a decimal string and formats it in the device's default
 * time zone and locale.
 */
public class DateFormatter {
    /**
     * Format the date time into yyyy/MM/dd
     *
     * @return date string
     */
    public static String formatSlashDate(String date) {
        Date d = new Date();
        // Long.valueOf throws NumberFormatException on null, empty or non-numeric input.
        d.setTime(Long.valueOf(date));
        // A fresh formatter per call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyy/MM/dd").format(d);
    }

    /**
     * Format the date time into yyyy-MM-dd HH:mm
     *
     * @return date string
     */
    public static String formatDateTime(String date) {
        Date d = new Date();
        d.setTime(Long.valueOf(date));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    /**
     * format date into yyyy-MM-dd
     */
    public static String formatDate(String date) {
        Date d = new Date();
        d.setTime(Long.valueOf(date));
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /**
     * format date into HH:mm
     */
    public static String formatHourMinute(String date) {
        Date d = new Date();
        d.setTime(Long.valueOf(date));
        return new SimpleDateFormat("HH:mm").format(d);
    }
}
