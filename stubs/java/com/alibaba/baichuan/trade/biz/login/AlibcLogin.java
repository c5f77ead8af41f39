// Stand-in for Alibaba Baichuan's Taobao sign-in AlibcLogin (not served by any registry): signs nobody in by itself.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {

    private static final AlibcLogin instance = new AlibcLogin();
    private Session session;
    private AlibcLoginCallback pending;

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        pending = callback;
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        if (callback != null) callback.onSuccess(0);
    }

    /** Test hook: completes the pending showLogin with this session, or fails it when null. */
    public static void completeLogin(Session session) {
        AlibcLoginCallback callback = instance.pending;
        instance.pending = null;
        instance.session = session;
        if (callback == null) return;
        if (session != null) callback.onSuccess(0);
        else callback.onFailure(-1, "cancel");
    }
}
