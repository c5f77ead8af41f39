/*
 * Routes Getui push messages and stored notification entries to app screens. initPush starts the
 * SDK with NicePushService and registers NiceIntentService, whose payload callback feeds
 * handleTransmitMessage. A jump message is handed to HomeActivity as an extra. routeAction is the
 * shared dispatcher that turns an ActionInfo's page type, action type and value into a native
 * screen, a web view, an AlibcTradeManager page or a browser intent. PushListAdapter calls
 * routeAction directly for tapped rows, and login state from UserManager and the configured h5Url
 * decide several branches.
 */
package com.norvilix.nicestore.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.norvilix.nicestore.alibc.AlibcTradeManager;
import com.norvilix.nicestore.base.App;
import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.base.LoginHelper;
import com.norvilix.nicestore.bean.ActionInfo;
import com.norvilix.nicestore.bean.PushInfoBean;
import com.norvilix.nicestore.bean.ThemeInfo;
import com.norvilix.nicestore.exclusive.ExclusiveListActivity;
import com.norvilix.nicestore.goodstheme.GoodsThemeActivity;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.log.AppLog;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.loginregister.RegisterActivity;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;
import com.norvilix.nicestore.mine.InvitationActivity;
import com.norvilix.nicestore.mine.InvitationEventActivity;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.webview.NiceStoreWebView;

/**
 * 个推管理类
 */
public class NicePushManager {

    /**
     * Both calls use the application context, so the SDK setup is not tied to any activity;
     * getClientId reads from the same PushManager instance.
     */
    public static void initPush() {
        PushManager.getInstance().initialize(App.getContext(), NicePushService.class);
        PushManager.getInstance().registerPushIntentService(App.getContext(), NiceIntentService.class);
        AppLog.debug("NicePushManager", "" + PushManager.getInstance().getClientid(App.getContext()));
    }

    public static String getClientId() {
        return PushManager.getInstance().getClientid(App.getContext());
    }

    /**
     * 处理透传消息
     */
    public static void handleTransmitMessage(String data) {
        // Empty payloads are ignored; otherwise the JSON becomes a PushInfoBean. A messageType of
        // "0" goes on to HomeActivity and "1" only sets the force-update flag on LoginHelper. Any
        // other or empty type is dropped.
        if (!TextUtils.isEmpty(data)) {
            PushInfoBean pushInfo = PushInfoBean.fromJson(data, PushInfoBean.class);
            String messageType = pushInfo.getMessageType();
            if (!TextUtils.isEmpty(messageType)) {
                if (messageType.equals("0")) {
                    // 跳转
                    AppLog.debug("NicePushManager", "透传消息是跳转消息");
                    openHomeWithPushData(pushInfo);
                } else if (messageType.equals("1")) {
                    // 打开版本弹窗
                    AppLog.debug("NicePushManager", "透传消息是强制更新弹窗配置");
                    LoginHelper.getInstance().setForceUpdate(true);
                }
            }
        }
    }

    public static void openHomeWithPushData(PushInfoBean pushInfo) {
        AppLog.debug("NicePushManager", "接收到透传消息，通知被点击");
        Intent intent = new Intent();
        // The whole PushInfoBean travels as the KEY_PUSH_DATA extra, so it has to be a type
        // putExtra accepts, such as Serializable or Parcelable.
        intent.putExtra("KEY_PUSH_DATA", pushInfo);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context
        // rather than an activity; CLEAR_TOP removes activities stacked above an existing
        // HomeActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(App.getContext(), HomeActivity.class);
        App.getContext().startActivity(intent);
    }

    /**
     * Push data is dispatched like any other ActionInfo; a PushInfoBean is accepted wherever an
     * ActionInfo is expected.
     */
    public static void openPushTarget(Context context, PushInfoBean pushInfo) {
        routeAction(context, pushInfo);
    }

    /**
     * Page type picks the kind of target and, for 200 and 202, action type picks the screen. A
     * null action, or a type no branch matches, opens nothing.
     */
    public static void routeAction(Context context, ActionInfo action) {
        if (action == null) {
            return;
        }
        if (action.getPageType() == 200) {
            AppLog.debug("NicePushManager", "跳转h5页面");
            // Action type 8 ignores actValue. A signed-out user gets the login screen; a signed-in
            // one gets the configured h5Url with platform and token appended, or
            // InvitationActivity when no h5Url is configured.
            if (action.getActType() == 8) {
                AppLog.debug("NicePushManager", "h5拉新界面");
                String h5Url = ConfigManager.getInstance().getConfig().h5Url;
                if (!UserManager.getInstance().isLoggedIn()) {
                    AppLog.debug("NicePushManager", "没有登录，跳转登录界面");
                    LoginActivity.start(context, true);
                } else {
                    if (!TextUtils.isEmpty(h5Url)) {
                        NiceStoreWebView.start(context,
                                h5Url + "platForm=Android" + "&token=" + UserManager.getInstance().getToken());
                    } else {
                        InvitationActivity.start(context);
                    }
                }
            } else {
                String actValue = action.getActValue();
                // The user token is appended only when actValue shares scheme and host with the
                // configured h5Url; any other URL gets just the platform marker.
                if (isH5Page(actValue)) {
                    NiceStoreWebView.start(context,
                            actValue + "platForm=Android" + "&token=" + UserManager.getInstance().getToken());
                } else {
                    NiceStoreWebView.start(context, actValue + "platForm=Android");
                }
            }

        } else if (action.getPageType() == 201) {
            AppLog.debug("NicePushManager", "跳转淘宝页面");
            // The context is cast to Activity, so this branch needs an activity context;
            // PushListAdapter supplies its hosting activity.
            AlibcTradeManager.getInstance().openPage((Activity) context, action.getActValue());
        } else if (action.getPageType() == 202) {
            AppLog.debug("NicePushManager", "跳转原生页面");
            if (action.getActType() == 1) {
                AppLog.debug("NicePushManager", "跳转专题列表页");
                // Here actValue carries JSON, parsed into ThemeInfo for the theme screen's name
                // and favorites id.
                ThemeInfo themeInfo = ThemeInfo.fromJson(action.getActValue(), ThemeInfo.class);
                GoodsThemeActivity.start(context, themeInfo.getName(), themeInfo.getFavoritesId());
            } else if (action.getActType() == 2) {
                AppLog.debug("NicePushManager", "跳转账户流水页面");
            } else if (action.getActType() == 3) {
                AppLog.debug("NicePushManager", "跳转商品详情页");
                MerchandiseDetailActivity.start(context, action.getActValue(), null, action.getEntrance());
            } else if (action.getActType() == 4) {
                AppLog.debug("NicePushManager", "对应淘宝跳转方法");
            } else if (action.getActType() == 6) {
                AppLog.debug("NicePushManager", "我的订单");
                Intent intent = new Intent(context, HomeActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity at the top, delivering
                // KEY_SWITCH_TO_ORDER through onNewIntent instead of creating another instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("KEY_SWITCH_TO_ORDER", true);
                context.startActivity(intent);
            } else if (action.getActType() == 8) {
                if (UserManager.getInstance().isLoggedIn()) {
                    AppLog.debug("NicePushManager", "跳转邀请活动页面");
                    context.startActivity(new Intent(context, InvitationEventActivity.class));
                } else {
                    AppLog.debug("NicePushManager", "跳转登录页面");
                    LoginActivity.start(context);
                }
            } else if (action.getActType() == 9) {
                // The analytics event is recorded only for signed-in users, before the screen
                // opens, and carries the action's entrance.
                if (UserManager.getInstance().isLoggedIn()) {
                    AppLog.debug("NicePushManager", "跳转0元购页面");
                    AnalyticsEvent event = new AnalyticsEvent("newcomer_page_show");
                    event.entrance = action.getEntrance();
                    Analytics.track(event);
                    ExclusiveListActivity.start(context);
                } else {
                    AppLog.debug("NicePushManager", "跳转登录页面");
                    LoginActivity.start(context, true);
                }
            } else if (action.getActType() == 10) {
                if (UserManager.getInstance().isLoggedIn()) {
                    HomeActivity.startWithExtra(context, "KEY_SWITCH_TO_INVITE_MISSION", true);
                } else {
                    AppLog.debug("NicePushManager", "跳转注册页面");
                    // Signed-out users go to registration rather than login, with the action's
                    // entrance passed along.
                    RegisterActivity.start(context, "", true, false, action.getEntrance());
                }
            }

        } else if (action.getPageType() == 203) {
            AppLog.debug("NicePushManager", "跳转外部浏览器");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // actValue goes to whichever app handles ACTION_VIEW for that URI; with no handler
            // installed, startActivity throws ActivityNotFoundException.
            intent.setData(Uri.parse(action.getActValue()));
            context.startActivity(intent);
        } else if (action.getPageType() == 204) {
            AppLog.debug("NicePushManager", "不跳转");
        }
    }

    /**
     * Returns true only when both strings are non-empty and url matches h5Url in scheme and host,
     * ignoring case, path and query. A relative url has no host, so it yields false.
     */
    private static boolean isH5Page(String url) {
        String h5Url = ConfigManager.getInstance().getConfig().h5Url;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(h5Url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri h5 = Uri.parse(h5Url);
        return target.getHost() != null && target.getHost().equalsIgnoreCase(h5.getHost())
                && target.getScheme() != null && target.getScheme().equalsIgnoreCase(h5.getScheme());
    }
}
