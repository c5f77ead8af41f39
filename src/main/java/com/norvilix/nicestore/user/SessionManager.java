/*
 * Starts the session when the app opens. init subscribes to the event bus, loads the config and,
 * if a token is stored, asks the server for the account. Each LoginEvent repeats the account
 * request on the main thread and then calls the login helper. A good reply is stored through
 * UserManager.
 */
package com.norvilix.nicestore.user;

import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.base.LoginHelper;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.callback.UserCallback;
import com.norvilix.nicestore.event.LoginEvent;
import com.norvilix.nicestore.net.HttpManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * What the home screen needs at start: the config and, when logged in, the account. After each
 * login or logout the account is reloaded and the pages are refreshed.
 */
public class SessionManager implements UserCallback.UserListener {
    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void init() {
        EventBusHelper.register(this);
        ConfigManager.getInstance().load();
        loadUser();
    }

    private void loadUser() {
        // When logged out no request is made, so the stored account stays as it is.
        if (UserManager.getInstance().isLoggedIn()) {
            HttpManager.getInstance().get("https://service.example/api/front/v1/user/getAccount", null, new UserCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        loadUser();
        LoginHelper.getInstance().handle(null, 0);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        // Only a successful reply with account data replaces the stored user; failures and empty
        // replies leave it unchanged.
        if (userInfo != null && userInfo.isRequestSuccess() && userInfo.getData() != null) {
            UserManager.getInstance().saveUser(userInfo);
        }
    }

    @Override
    public void onError(String msg) {
    }
}
