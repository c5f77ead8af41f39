/*
 * Strikes through a TextView's text, keeping its existing paint flags and adding anti-aliasing.
 */
package com.norvilix.nicestore.util;

import android.graphics.Paint;
import android.widget.TextView;

public class PriceStrikeUtils {
    public static void addStrikeThrough(TextView textView) {
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
