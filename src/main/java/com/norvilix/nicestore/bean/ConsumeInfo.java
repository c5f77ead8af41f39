/*
 * Reply to taking out a cash gift, carrying the gift as a string.
 */
package com.norvilix.nicestore.bean;

/**
 * 提取礼金结果
 */
public class ConsumeInfo extends BaseInfo {
    private ConsumeData data;

    public ConsumeData getData() {
        return data;
    }

    public static class ConsumeData {
        private String cashgift;

        public String getCashgift() {
            return cashgift;
        }
    }
}
