/*
 * Fetches the user account and paged group data with GET requests through HttpManager and passes
 * the results to the presenter. An account reply is saved to UserManager before the presenter sees
 * it. A failed or empty account reply is dropped silently. Group replies reach the presenter even
 * on failure, as a null or data-less info, so the presenter can roll back its page counter and end
 * the loading state. A further POST sends a set of account fields. The BaseInfo handlers that
 * share this listener setup are empty.
 */
package com.norvilix.nicestore.mvp.presenter;

import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.bean.UserGroupInfo;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.mvp.presenter.UserGroupContract.UserGroupPresenter;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.BaseInfoRetryCallback;
import com.norvilix.nicestore.callback.BaseInfoRetryCallback.BaseInfoRetryListener;
import com.norvilix.nicestore.callback.UserCallback;
import com.norvilix.nicestore.callback.UserCallback.UserListener;
import com.norvilix.nicestore.callback.UserGroupCallback;
import com.norvilix.nicestore.callback.UserGroupCallback.UserGroupListener;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UserGroupModelImpl implements UserGroupContract.UserGroupModel, UserGroupListener, UserListener, BaseInfoRetryListener {
   private UserGroupPresenter presenter;
   private UserCallback accountRequest = new UserCallback(this);
   private UserGroupCallback funsRequest = new UserGroupCallback(this);
   private BaseInfoRetryCallback updateRequest = new BaseInfoRetryCallback(this);

   @Override
   public void loadAccount() {
      HttpManager.getInstance().get("https://service.example/api/front/v1/user/getAccount", null, accountRequest);
   }

   @Override
   public void loadFunsPage(int page) {
      Map<String, String> params = new HashMap<>();
      params.put("pageNum", String.valueOf(page));
      // Page size is fixed at 30, and pageNum is whatever the presenter passes, starting at 1
      // after a refresh.
      params.put("pageSize", "30");
      HttpManager.getInstance().get("https://service.example/api/front/v1/user/getFunsNum", params, funsRequest);
   }

   public void updateTaobaoAccount(String userId, String nick, String avatarUrl,
                                   String openId, String openSid,
                                   String topAccessToken, String topAuthCode, String topExpireTime) {
      // Not declared in UserGroupModel, so only callers holding this concrete class can send it;
      // each field is passed through unchanged.
      Map<String, String> params = new HashMap<>();
      params.put("userId", userId);
      params.put("nick", nick);
      params.put("avatarUrl", avatarUrl);
      params.put("openId", openId);
      params.put("openSid", openSid);
      params.put("topAccessToken", topAccessToken);
      params.put("topAuthCode", topAuthCode);
      params.put("topExpireTime", topExpireTime);
      HttpManager.getInstance().post("https://service.example/api/front/v1.1/user/updateTaobao", params, updateRequest);
   }

   @Override
   public void setPresenter(UserGroupPresenter p) {
      presenter = p;
   }

   @Override
   public void onSuccess(UserInfo info) {
      // Without a success flag and data, nothing is saved and the presenter is not called.
      if (info != null && info.isRequestSuccess() && info.getData() != null) {
         UserManager.getInstance().saveUser(info);
         presenter.onUserLoaded(info);
      }
   }

   @Override
   public void onError(String message) {
   }

   @Override
   public void onSuccess(UserGroupInfo info) {
      // A successful reply and a rejected one that has a message both go to the presenter, which
      // checks getData itself. A rejected reply without a message is dropped, and the presenter is
      // not called.
      if (info != null && info.isRequestSuccess()) {
         presenter.onGroupLoaded(info);
      } else if (info != null && info.getMsg() != null) {
         ToastUtils.show(info.getMsg());
         presenter.onGroupLoaded(info);
      }
   }

   @Override
   public void onFailure(String message) {
      ToastUtils.show(message);
      // Passing null makes the presenter step its page back and still finish loading.
      presenter.onGroupLoaded(null);
   }

   @Override
   public void onSuccess(BaseInfo info) {

   }

   @Override
   public void onRequestFailed(String message) {

   }

}
