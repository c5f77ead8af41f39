/*
 * One withdrawal amount option in a local list. The amount is stored twice as strings, once as a
 * number and once as display text, and checked marks the chosen option.
 */
package com.norvilix.nicestore.bean;

/**
 * 提现金额选项
 */
public class WithdrawMoneyInfo {
    private boolean checked;
    private String withdrawMoneyNum;
    private String withdrawMoneyString;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getWithdrawMoneyNum() {
        return withdrawMoneyNum;
    }

    public void setWithdrawMoneyNum(String withdrawMoneyNum) {
        this.withdrawMoneyNum = withdrawMoneyNum;
    }

    public String getWithdrawMoneyString() {
        return withdrawMoneyString;
    }

    public void setWithdrawMoneyString(String withdrawMoneyString) {
        this.withdrawMoneyString = withdrawMoneyString;
    }
}
