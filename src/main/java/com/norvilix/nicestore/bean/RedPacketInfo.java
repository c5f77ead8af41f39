/*
 * Reply carrying a red packet amount as a string.
 */
package com.norvilix.nicestore.bean;

/**
 * 红包金额
 */
public class RedPacketInfo extends BaseInfo {
    private RedPacketData data;

    public RedPacketData getData() {
        return data;
    }

    public static class RedPacketData {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }
}
