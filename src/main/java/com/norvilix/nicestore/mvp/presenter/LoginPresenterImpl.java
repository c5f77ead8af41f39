/*
 * Translates view actions into calls on a LoginModelImpl that this class creates itself, and turns
 * model replies into view updates. The constructor registers this presenter with both the view and
 * the model, so replies can find it. The model decides what counts as success and handles storage
 * and events. This class only picks which view method to call.
 */
package com.norvilix.nicestore.mvp.presenter;

import android.text.TextUtils;

import com.norvilix.nicestore.bean.UserAccountInfo;
import com.norvilix.nicestore.mvp.presenter.LoginContract.LoginModel;
import com.norvilix.nicestore.mvp.presenter.LoginContract.LoginPresenter;
import com.norvilix.nicestore.mvp.presenter.LoginContract.LoginView;

public class LoginPresenterImpl implements LoginPresenter {
   private final LoginView view;
   private LoginModel model;

   public LoginPresenterImpl(LoginView v) {
      view = v;
      view.setPresenter(this);
      model = new LoginModelImpl();
      model.setPresenter(this);
   }

   /**
    * Not part of LoginPresenter, so only callers holding this concrete type can enable the
    * LoginStateEvent.
    */
   public void setEventOnSuccess(boolean eventOnSuccess) {
      model.setEventOnSuccess(eventOnSuccess);
   }

   @Override
   public void login(String phone, String vCode, String vId, String vKey, String clientId) {
      model.loginWithPhone(phone, vCode, vId, vKey, clientId);
   }

   @Override
   public void onLoginResult(UserAccountInfo info) {
      // A reply with data means the login succeeded. A reply without data but with code "1" sends
      // the view to registration.
      if (info != null && info.getData() != null) {
         view.onLoginSuccess(info);
      } else if (info != null && TextUtils.equals(info.getCode(), "1")) {
         view.onNeedRegister();
      }
      //包括登录错误的情况
   }

   @Override
   public void register(String phone, String vCode, String vId, String invite, String vKey, String clientId) {
      model.registerAccount(phone, vCode, vId, invite, vKey, clientId);
   }

   @Override
   public void onRegisterResult(UserAccountInfo info) {
      // The model calls this only when data is present; of those replies, only code "0" reaches
      // onRegisterSuccess.
      if (info != null && info.getCode().equals("0")) {
         view.onRegisterSuccess(info);
      }
   }

   @Override
   public void initListeners() {
   }

   @Override
   public void quitLogin() {
      model.quitLogin();
   }

   @Override
   public void onQuitSuccess() {
      // A successful logout only dismisses the loading indicator.
      view.dismissLoading();
   }

   @Override
   public void checkInviteNum(String inviteNum) {
      model.checkInviteNum(inviteNum);
   }

   @Override
   public void onCheckInviteSuccess() {
      // A valid invite code closes the view.
      view.finishView();
   }
}
