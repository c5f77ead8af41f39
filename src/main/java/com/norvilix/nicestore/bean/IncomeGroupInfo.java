/*
 * Reply listing income records, each with a title, an amount and a creation time.
 */
package com.norvilix.nicestore.bean;

import java.util.List;

/**
 * 收益记录
 */
public class IncomeGroupInfo extends BaseInfo {
    private List<IncomeInfo> data;

    public List<IncomeInfo> getData() {
        return data;
    }

    public static class IncomeInfo {
        private String title;
        private String amount;
        /**
         * Numeric time field that is 0 when absent from the reply.
         */
        private long createTime;

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
