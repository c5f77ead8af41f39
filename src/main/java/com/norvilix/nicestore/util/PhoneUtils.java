/*
 * Tests text against a fixed mobile-number pattern; null gives false.
 */
package com.norvilix.nicestore.util;

public class PhoneUtils {
    /** 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
