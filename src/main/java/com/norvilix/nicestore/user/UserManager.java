/*
 * Holds the login token and the last account reply in memory and mirrors both into the private
 * "user" preferences. The constructor reloads them, so the first getInstance needs the app context
 * ready. setToken, saveUser and logout update memory at once and write to disk in the background
 * through apply.
 */
package com.norvilix.nicestore.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvilix.nicestore.base.App;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.event.UserChangedEvent;

/**
 * The logged-in user: the token and the last account reply, both kept in SharedPreferences so a
 * login survives a restart.
 */
public class UserManager {
    private static UserManager instance;
    private final SharedPreferences prefs;
    private String token;
    private UserInfo userInfo;

    private UserManager() {
        prefs = App.getContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        token = prefs.getString("token", null);
        String json = prefs.getString("userInfo", null);
        // An empty UserInfo is used when nothing is stored, as it is again after logout.
        userInfo = json == null ? new UserInfo() : new Gson().fromJson(json, UserInfo.class);
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** loginType: 2 login, 1 register. */
    public void setToken(String token, int loginType) {
        this.token = token;
        prefs.edit().putString("token", token).putInt("loginType", loginType).apply();
    }

    public String getToken() {
        return token;
    }

    public boolean isLoggedIn() {
        // Only the token decides login; account data may still be empty.
        return !TextUtils.isEmpty(token);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void saveUser(UserInfo info) {
        userInfo = info;
        prefs.edit().putString("userInfo", new Gson().toJson(info)).apply();
        // Posted after the save so receivers read the new account.
        EventBusHelper.post(new UserChangedEvent());
    }

    public void logout() {
        token = null;
        userInfo = new UserInfo();
        // Clears the whole preferences file, so token, loginType and account go together; no
        // change event is posted.
        prefs.edit().clear().apply();
    }
}
