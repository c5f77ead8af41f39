/*
 * Wraps a withdrawal detail reply. The outer object holds a WithdrawData with the expected and
 * actual amounts as text and an int status code.
 */
package com.norvilix.nicestore.bean;

/**
 * 提现详情信息
 */

public class WithdrawInfo extends BaseInfo {
    private WithdrawData data;

    public WithdrawData getData() {
        return data;
    }

    public void setData(WithdrawData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to a WithdrawInfo and must be created
     * through one.
     */
    public class WithdrawData extends BaseInfo {
        private String amount;// 预计入账
        private String extractAmount;// 实际到账
        private int status;// 提现状态（0： 审核中  1：提现中  2：已完成 3：已退回 4：审核不通过）

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getExtractAmount() {
            return extractAmount;
        }

        public void setExtractAmount(String extractAmount) {
            this.extractAmount = extractAmount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
