/*
 * Reply carrying one UserData, the same shape used for fan list entries. Income, balance and
 * registration time are kept as strings, and the gift amount is a double. userStatus packs one
 * status digit per character, which getIntAtUserStatusPosition reads out.
 */
package com.norvilix.nicestore.bean;

/**
 * 用户信息（自己的账户，或粉丝列表中的一项）
 */
public class UserInfo extends BaseInfo {
    private UserData data;

    public UserData getData() {
        return data;
    }

    public static class UserData {
        private long id;
        private String phone;
        private String nick;
        private String avatar;
        private String city;
        /**
         * A string of milliseconds, so it must be parsed before any date math.
         */
        private String createTime;// 注册时间（毫秒）
        private int funsNum;// 粉丝数
        private String inviteNum;// 邀请码
        private String balance;// 可提现余额
        /**
         * The only money field held as a double; the others stay strings.
         */
        private double crashGift;// 礼金
        private String accruedIncome;// 本月预估
        private String todayAccruedIncome;// 今日预估
        private String lastAccruedIncome;// 上月预估
        private boolean userVip;
        private boolean newUser;
        /**
         * Read through getIntAtUserStatusPosition, not directly.
         */
        private String userStatus;// 每一位是一项状态
        private int alipayStatus;// 1：已绑定支付宝
        private String name;// 支付宝实名
        private String alipayNo;

        public long getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getFunsNum() {
            return funsNum;
        }

        public String getInviteNum() {
            return inviteNum;
        }

        public String getBalance() {
            return balance;
        }

        public double getCrashGift() {
            return crashGift;
        }

        public String getAccruedIncome() {
            return accruedIncome;
        }

        public String getTodayAccruedIncome() {
            return todayAccruedIncome;
        }

        public String getLastAccruedIncome() {
            return lastAccruedIncome;
        }

        public boolean isUserVip() {
            return userVip;
        }

        public boolean isNewUser() {
            return newUser;
        }

        /**
         * userStatus 第 position 位的数字，没有这一位时为 -1
         */
        public int getIntAtUserStatusPosition(int position) {
            // A null or too-short string gives -1. For example, with "102", position 1 gives 0,
            // position 2 gives 2, and position 3 gives -1.
            if (userStatus == null || userStatus.length() <= position) {
                return -1;
            }
            // Subtracting '0' turns a digit character into its number, so '2' becomes 2.
            return userStatus.charAt(position) - '0';
        }

        public int getAlipayStatus() {
            return alipayStatus;
        }

        public String getName() {
            return name;
        }

        public String getAlipayNo() {
            return alipayNo;
        }
    }
}
