/*
 * Sends login, registration, logout and invite-check requests through HttpManager, each with its
 * own callback object that has this instance as listener. Successful logins and registrations
 * store the token in UserManager, reset the KEY_EXCLUSIVE_BROUGHT preference, mark LoginHelper for
 * refresh and post a LoginEvent. Most rejected replies and transport failures only show a toast.
 * setPresenter must run before any reply arrives, because the login, registration, logout and
 * invite handlers call the presenter.
 */
package com.norvilix.nicestore.mvp.presenter;

import android.text.TextUtils;

import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.base.LoginHelper;
import com.norvilix.nicestore.base.config.AppSettings;
import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.bean.UserAccountInfo;
import com.norvilix.nicestore.event.LoginEvent;
import com.norvilix.nicestore.event.LoginStateEvent;
import com.norvilix.nicestore.mvp.presenter.LoginContract.LoginModel;
import com.norvilix.nicestore.mvp.presenter.LoginContract.LoginPresenter;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.BaseInfoDefaultCallback;
import com.norvilix.nicestore.callback.BaseInfoDefaultCallback.BaseInfoDefaultListener;
import com.norvilix.nicestore.callback.BaseInfoPairCallback;
import com.norvilix.nicestore.callback.BaseInfoPairCallback.BaseInfoPairListener;
import com.norvilix.nicestore.callback.UserAccountCallback;
import com.norvilix.nicestore.callback.UserAccountCallback.UserAccountListener;
import com.norvilix.nicestore.callback.UserAccountPairCallback;
import com.norvilix.nicestore.callback.UserAccountPairCallback.UserAccountPairListener;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One object implements four listener interfaces, so the reply handlers below are told apart only
 * by their overloaded parameter types and method names.
 */
public class LoginModelImpl implements LoginModel, BaseInfoPairListener, UserAccountListener, BaseInfoDefaultListener, UserAccountPairListener {
   private LoginPresenter presenter;
   /**
    * Read only by postLoginEvent; it stays false unless set, so by default no LoginStateEvent is
    * posted.
    */
   private boolean eventOnSuccess;

   @Override
   public void setEventOnSuccess(boolean eventOnSuccess) {
      this.eventOnSuccess = eventOnSuccess;
   }

   /**
    * Each request type keeps one callback instance, created with the field and passed again on
    * every call of that request.
    */
   private UserAccountCallback loginRequest = new UserAccountCallback(this);
   private UserAccountPairCallback registerRequest = new UserAccountPairCallback(this);
   private BaseInfoDefaultCallback quitRequest = new BaseInfoDefaultCallback(this);
   private BaseInfoPairCallback inviteCheckRequest = new BaseInfoPairCallback(this);

   @Override
   public void loginWithPhone(String phone, String vCode, String vId, String vKey, String clientId) {
      // A null or empty clientId is sent as an empty string rather than null.
      if (TextUtils.isEmpty(clientId)) {
         clientId = "";
      }
      Map<String, String> params = new HashMap<>();
      params.put("phone", phone);
      params.put("verificationCode", vCode);
      params.put("verificationId", vId);
      params.put("verificationKey", vKey);
      params.put("clientId", clientId);
      HttpManager.getInstance().post("https://service.example/api/admin/v1/account/login", params, loginRequest);
   }

   @Override
   public void registerAccount(String phone, String vCode, String vId, String invite, String vKey, String clientId) {
      if (TextUtils.isEmpty(clientId)) {
         clientId = "";
      }
      Map<String, String> params = new HashMap<>();
      params.put("phone", phone);
      params.put("verificationCode", vCode);
      params.put("verificationId", vId);
      params.put("inviteNum", invite);
      params.put("verificationKey", vKey);
      params.put("clientId", clientId);

      HttpManager.getInstance().post("https://service.example/api/admin/v1/account/register", params, registerRequest);
   }

   @Override
   public void quitLogin() {
      // Logout sends no parameters.
      HttpManager.getInstance().post("https://service.example/api/admin/v1/account/quitLogin", null, quitRequest);
   }

   @Override
   public void checkInviteNum(String inviteNum) {
      Map<String, String> params = new HashMap<>();
      params.put("inviteNum", inviteNum);
      // The invite check is a GET whose only parameter is the code.
      HttpManager.getInstance().get("https://service.example/api/admin/v1/account/checkInivteNum", params, inviteCheckRequest);
   }

   @Override
   public void setPresenter(LoginPresenter p) {
      presenter = p;
   }


   @Override
   public void onSuccess(UserAccountInfo info) {
      // Login counts as successful only if the reply is non-null, flagged successful and carries
      // data. The token is then stored with second argument 2, whereas registration passes 1.
      if (info != null && info.isRequestSuccess() && info.getData() != null) {
         AppSettings.getInstance().getPreferences().putBoolean("KEY_EXCLUSIVE_BROUGHT", false);

         UserManager.getInstance().setToken(info.getData().getToken(), 2);
         LoginHelper.getInstance().setNeedRefresh(true);
         EventBusHelper.post(new LoginEvent());
         postLoginEvent();
      } else if (info != null && info.getMsg() != null) {
         ToastUtils.show(info.getMsg());
      }
      // The presenter is called for every reply, including null and rejected ones, so it can tell
      // success from the code "1" register case.
      presenter.onLoginResult(info);
   }

   /**
    * This failure path only shows the message and never reaches the presenter.
    */
   @Override
   public void onFailure(String message) {
      ToastUtils.show(message);
   }

   private void postLoginEvent() {
      // Shared by login and registration; the event is posted only when the presenter has enabled
      // eventOnSuccess.
      if (eventOnSuccess) {
         LoginStateEvent event = new LoginStateEvent();
         event.setState(0);
         EventBusHelper.post(event);
      }
   }
   @Override
   public void onResponse(UserAccountInfo info) {
      // Registration success is judged by non-null data alone, with no isRequestSuccess check. The
      // presenter is told first, before the token and flags are set.
      if (info != null && info.getData() != null) {
         presenter.onRegisterResult(info);
         UserManager.getInstance().setToken(info.getData().getToken(), 1);
         AppSettings.getInstance().getPreferences().putBoolean("KEY_EXCLUSIVE_BROUGHT", false);
         LoginHelper.getInstance().setNeedRefresh(true);
         EventBusHelper.post(new LoginEvent());
         postLoginEvent();
      } else if (info != null && info.getMsg() != null) {
         // A rejected registration with a message is tracked as register_result, status "0", with
         // that message. The presenter is not called in this case.
         ToastUtils.show(info.getMsg());
         AnalyticsEvent track = new AnalyticsEvent("register_result");
         track.status = "0";
         track.message=info.getMsg();
         Analytics.track(track);
      }
   }

   @Override
   public void onRequestFailed(String message) {
      // Same analytics event as a rejected registration, but without a message.
      AnalyticsEvent track = new AnalyticsEvent("register_result");
      track.status = "0";
      Analytics.track(track);
      ToastUtils.show(message);
   }

   @Override
   public void onSuccess(BaseInfo info) {
      // On a successful logout the user is logged out locally and the presenter is told before the
      // LoginEvent is posted; no LoginStateEvent is sent here.
      if (info != null && info.isRequestSuccess()) {
         UserManager.getInstance().logout();
         AppSettings.getInstance().getPreferences().putBoolean("KEY_EXCLUSIVE_BROUGHT", false);
         LoginHelper.getInstance().setNeedRefresh(true);
         presenter.onQuitSuccess();
         EventBusHelper.post(new LoginEvent());
      } else if (info != null && info.getMsg() != null) {
         ToastUtils.show(info.getMsg());
      }
   }

   @Override
   public void onLoadError(String message) {
      ToastUtils.show(message);
   }

   @Override
   public void onResponse(BaseInfo info) {
      // Only a successful invite check reaches the presenter; a rejected one just shows its
      // message.
      if (info != null && info.isRequestSuccess()) {
         presenter.onCheckInviteSuccess();
      } else if (info != null && info.getMsg() != null) {
         ToastUtils.show(info.getMsg());
      }
   }

   @Override
   public void onResponseError(String message) {
      ToastUtils.show(message);
   }
}
