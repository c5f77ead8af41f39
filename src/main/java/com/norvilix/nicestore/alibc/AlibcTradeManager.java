/*
 * A lazily created singleton wraps the Alibaba trade SDK for the rest of the app: starting it,
 * Taobao login and logout, and opening pages in H5 mode. One AlibcShowParams and one
 * BuySuccessTradeCallback are shared by every page open. openPageWithListener instead builds a
 * fresh OrderTradeCallback per call. After a successful login, the session's account fields are
 * passed to UserGroupModelImpl.
 */
package com.norvilix.nicestore.alibc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.norvilix.nicestore.base.App;
import com.norvilix.nicestore.mvp.presenter.UserGroupModelImpl;
import com.norvilix.nicestore.util.ToastUtils;

public class AlibcTradeManager {

    /**
     * Created on the first getInstance call from the application context.
     */
    private static AlibcTradeManager instance;
    private Context context;
    private AlibcShowParams showParams;
    private AlibcLogin login;
    private BuySuccessTradeCallback tradeCallback;

    /**
     * Private, so getInstance is the only way in; it builds the shared show parameters (H5,
     * false), the login handle and the default trade callback.
     */
    private AlibcTradeManager(Context context) {
        this.context = context;
        this.showParams = new AlibcShowParams(OpenType.H5, false);
        this.login = AlibcLogin.getInstance();
        this.tradeCallback = new BuySuccessTradeCallback();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating an instance.
     */
    public static AlibcTradeManager getInstance(){
        if (instance == null){
            synchronized (AlibcTradeManager.class){
                if (instance == null){
                    instance = new AlibcTradeManager(App.getContext());
                }
            }
        }
        return instance;
    }

    //第一个参数是Context，同getApplication中返回的Application
    //第二个参数是AlibcTradeInitCallback的实现，表示初始化之后的回调
    public void initSdk() {
        // App.getContext() is cast to Application, so it must return the Application object or
        // this throws ClassCastException; both callbacks are empty, so neither outcome of the
        // async start reaches the caller.
        AlibcTradeSDK.asyncInit((Application) App.getContext(), new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public boolean isLoggedIn() {
        // Asks the login singleton directly rather than the cached login field.
        return AlibcLogin.getInstance().isLogin();
    }

    public void login() {
        login.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                ToastUtils.show("获取淘宝授权成功");
                AlibcTradeManager.this.login.getSession().toString();
                // Each value is read through getSession(), which returns null unless isLoggedIn is
                // true at that moment.
                new UserGroupModelImpl().updateTaobaoAccount(
                        AlibcTradeManager.getInstance().getSession().userid,
                        AlibcTradeManager.getInstance().getSession().nick,
                        AlibcTradeManager.getInstance().getSession().avatarUrl,
                        AlibcTradeManager.getInstance().getSession().openId,
                        AlibcTradeManager.getInstance().getSession().openSid,
                        AlibcTradeManager.getInstance().getSession().topAccessToken,
                        AlibcTradeManager.getInstance().getSession().topAuthCode,
                        AlibcTradeManager.getInstance().getSession().topExpireTime
                );
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show("获取淘宝授权失败");
            }
        });
    }

    public void logout() {
        login.logout(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {

            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    public void openPage(Activity activity, String url) {
        // This sets the client type on the shared showParams object, so it stays set for later
        // openMyOrders calls, which reuse the same object.
        showParams.setClientType("taobao_scheme");
        AlibcTrade.show(activity, new AlibcPage(url), showParams, null, null, tradeCallback);
    }

    /**
     * Same as openPage, but results go to a new OrderTradeCallback wrapping the given listener
     * instead of the shared callback.
     */
    public void openPageWithListener(Activity activity, String url, OrderTradeCallback.PaySuccessListener listener) {
        showParams.setClientType("taobao_scheme");
        AlibcTrade.show(activity, new AlibcPage(url), showParams, null, null, new OrderTradeCallback(listener));
    }

    public void openMyOrders(Activity activity) {
        // Uses whatever client type earlier openPage calls left on the shared showParams.
        AlibcTrade.show(activity, new AlibcMyOrdersPage(0, true), showParams, null, null, tradeCallback);
    }

    public Session getSession() {
        // Returns null when not logged in, so callers must null-check before reading session
        // fields.
        if (isLoggedIn() && login != null)
            return login.getSession();
        return null;
    }

}
