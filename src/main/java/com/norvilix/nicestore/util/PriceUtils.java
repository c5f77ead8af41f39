/*
 * Price helpers for merchandise: two-decimal formatting, the coupon amount pulled from the coupon
 * text, and an estimated rebate built from both.
 */
package com.norvilix.nicestore.util;

import android.text.TextUtils;

import com.norvilix.nicestore.bean.MerchandiseInfo;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceUtils {
    private static final Pattern MINUS = Pattern.compile("减(\\d+(\\.\\d+)?)元");
    private static final Pattern AMOUNT = Pattern.compile("(\\d+(\\.\\d+)?)元");

    /** Two decimals. */
    public static String formatPrice(double price) {
        // Rounds half-up to two places, starting from the exact binary value of the double; e.g.
        // 1.5 gives "1.50".
        return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The coupon's amount from its text ("满20元减10元" -> "10", "5元无条件券" -> "5"), or "". */
    public static String getCouponAmount(MerchandiseInfo info) {
        String coupon = info.getCouponInfo();
        if (TextUtils.isEmpty(coupon)) {
            return "";
        }
        // The "减" form is tried first, so "满20元减10元" yields 10, not the 20 threshold.
        Matcher m = MINUS.matcher(coupon);
        if (m.find()) {
            return m.group(1);
        }
        m = AMOUNT.matcher(coupon);
        return m.find() ? m.group(1) : "";
    }

    /** Estimated rebate: price after the coupon times the tk rate (percent; else commissionRate / 100). */
    public static String getRebate(MerchandiseInfo info) {
        // Example: price "30", coupon 10 and tkRate "5" give (30 - 10) * 5 / 100 = "1.00";
        // commissionRate "500" alone gives the same.
        String price = !TextUtils.isEmpty(info.getZkFinalPrice()) ? info.getZkFinalPrice() : info.getZkFinalPriceWap();
        double value = TextUtils.isEmpty(price) ? 0 : Double.valueOf(price);
        String coupon = getCouponAmount(info);
        if (!TextUtils.isEmpty(coupon)) {
            value -= Double.valueOf(coupon);
        }
        double rate = 0;
        if (!TextUtils.isEmpty(info.getTkRate())) {
            rate = Double.valueOf(info.getTkRate());
        } else if (!TextUtils.isEmpty(info.getCommissionRate())) {
            rate = Double.valueOf(info.getCommissionRate()) / 100;
        }
        // A coupon above the price is clamped to 0, giving "0.00" rather than a negative rebate.
        return formatPrice(Math.max(0, value) * rate / 100);
    }
}
