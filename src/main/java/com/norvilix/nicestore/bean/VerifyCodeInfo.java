/*
 * Reply to a request for an SMS code; its id and verificationKey go back with login or
 * registration.
 */
package com.norvilix.nicestore.bean;

/**
 * 短信验证码，登录、注册时回传 id 和 key
 */
public class VerifyCodeInfo extends BaseInfo {
    private VerifyCodeData data;

    public VerifyCodeData getData() {
        return data;
    }

    public static class VerifyCodeData {
        private String id;
        private String verificationKey;

        public String getId() {
            return id;
        }

        public String getVerificationKey() {
            return verificationKey;
        }
    }
}
