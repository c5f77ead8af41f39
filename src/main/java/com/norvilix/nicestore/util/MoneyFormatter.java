package com.norvilix.nicestore.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MoneyFormatter {
    /** Drops trailing zeros: "9.90" -> "9.9", "10.00" -> "10". Text that is not a number is kept. */
    public static String format(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        try {
            return new BigDecimal(amount).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
