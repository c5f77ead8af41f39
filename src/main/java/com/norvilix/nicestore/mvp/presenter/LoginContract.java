/*
 * Connects the login screen, presenter and model for login, registration, logout and invite-code
 * checks. The view triggers each action on the presenter, and the presenter forwards it to the
 * model. The model reports each reply back through the presenter's onLoginResult,
 * onRegisterResult, onQuitSuccess and onCheckInviteSuccess. The presenter then decides which view
 * method to call.
 */
package com.norvilix.nicestore.mvp.presenter;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseModel;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.UserAccountInfo;

public interface LoginContract {
   interface LoginModel extends BaseModel<LoginPresenter> {

      void loginWithPhone(String phone, String vCode, String vId, String vKey, String clientId);

      void registerAccount(String phone, String vCode, String vId, String invite, String vKey,String clientId);

      void quitLogin();

      void checkInviteNum(String inviteNum);

      /**
       * When true, the model also posts a LoginStateEvent with state 0 after a successful login or
       * registration.
       */
      void setEventOnSuccess(boolean eventOnSuccess);
   }

   interface LoginView extends BaseView {
      void setPresenter(LoginPresenter p);

      void onNeedRegister();

      void onLoginSuccess(UserAccountInfo info);

      void finishView();

      void onRegisterSuccess(UserAccountInfo info);

      void dismissLoading();
   }

   interface LoginPresenter extends BaseCallback {
      void login(String phone, String vCode, String vId, String vKey, String clientId);

      void onLoginResult(UserAccountInfo info);

      void register(String phone, String vCode, String vId, String invite, String vKey, String clientId);

      void onRegisterResult(UserAccountInfo info);

      void quitLogin();

      void onQuitSuccess();

      void checkInviteNum(String inviteNum);

      void onCheckInviteSuccess();
   }
}
