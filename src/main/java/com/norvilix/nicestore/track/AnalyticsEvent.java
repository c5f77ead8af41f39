/*
 * A plain holder of event fields that callers fill in directly, printed in full by toString for
 * the log.
 */
package com.norvilix.nicestore.track;

/**
 * One analytics event: its name and the fields callers set.
 */
public class AnalyticsEvent {
    public String name;
    public String label;
    public String value;
    public String source;
    public String position;
    public String status;
    public String message;
    public String amount;
    public String entrance;
    public String itemId;
    public String orderId;
    public String pageName;
    public String userId;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Every field is printed, unset ones as "null", e.g. "buy_success label=null value=null
        // ..." for an event with only a name.
        return name + " label=" + label + " value=" + value + " source=" + source + " position=" + position
                + " status=" + status + " message=" + message + " amount=" + amount + " entrance=" + entrance
                + " itemId=" + itemId + " orderId=" + orderId + " pageName=" + pageName + " userId=" + userId;
    }
}
