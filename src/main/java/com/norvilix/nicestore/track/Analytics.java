/*
 * Static event helpers that write each event to the debug log, prefixed with the page last set by
 * setCurrentPage. The overloads build an AnalyticsEvent from a name and optional label, and all of
 * them end in track(AnalyticsEvent).
 */
package com.norvilix.nicestore.track;

import com.norvilix.nicestore.log.AppLog;
import com.norvilix.nicestore.user.UserManager;
import com.tendcloud.tenddata.Order;

/**
 * The app's analytics. No tracking service is on the build, so events go to the log.
 */
public class Analytics {
    /**
     * Starts empty and keeps the last value set, shared by every event until changed.
     */
    private static String currentPage = "";

    public static void track(AnalyticsEvent event) {
        AppLog.debug("Analytics", "page=" + currentPage + " " + event);
    }

    public static void track(String name) {
        track(new AnalyticsEvent(name));
    }

    public static void track(String name, String label) {
        AnalyticsEvent event = new AnalyticsEvent(name);
        event.label = label;
        track(event);
    }

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    /**
     * Gives "" when logged out or when the stored account has no data, otherwise the account id as
     * text.
     */
    public static String getUserId() {
        if (!UserManager.getInstance().isLoggedIn() || UserManager.getInstance().getUserInfo().getData() == null) {
            return "";
        }
        return String.valueOf(UserManager.getInstance().getUserInfo().getData().getId());
    }

    public static void onPlaceOrder(Order order) {
        AppLog.debug("Analytics", "place order " + order);
    }

    public static void onBuySuccess() {
        track("buy_success");
    }
}
