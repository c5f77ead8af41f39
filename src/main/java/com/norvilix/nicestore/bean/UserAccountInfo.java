/*
 * Reply to login or registration, carrying the session token.
 */
package com.norvilix.nicestore.bean;

/**
 * 登录、注册结果
 */
public class UserAccountInfo extends BaseInfo {
    private AccountData data;

    public AccountData getData() {
        return data;
    }

    public static class AccountData {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
