package com.norvilix.nicestore.mvp.presenter;

import com.norvilix.nicestore.bean.UserGroupInfo;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.mvp.presenter.UserGroupContract.UserGroupPresenter;

/**
 * Keeps the page counter and the accumulated group list for the screen. refresh resets the page to
 * 1, and loadMore advances it before each request. onGroupLoaded replaces or extends the list when
 * data arrives. If a later page fails, it steps the page back, so the next loadMore asks for the
 * same page again. Each group reply that reaches this class ends with view.onLoadFinished.
 */
public class UserGroupPresenterImpl implements UserGroupPresenter {

   private final UserGroupContract.UserGroupView view;
   private UserGroupContract.UserGroupModel model;
   private UserGroupInfo groupInfo;
   /**
    * The last page requested, 1-based. It is advanced before the request is sent and undone if the
    * reply brings no data.
    */
   private int page = 1;

   public UserGroupPresenterImpl(UserGroupContract.UserGroupView v) {
      view = v;
      view.setPresenter(this);
      model = new UserGroupModelImpl();
      model.setPresenter(this);
   }

   @Override
   public void initListeners() {
   }

   @Override
   public void loadAccount() {
      model.loadAccount();
   }

   @Override
   public void onUserLoaded(UserInfo info) {
      if (info != null) {
         view.showUser(info);
      }
   }

   @Override
   public void refresh() {
      page = 1;
      model.loadFunsPage(page);
   }

   @Override
   public void loadMore() {
      // Example: after pages 1 and 2, loadMore requests page 3. If that reply has no data,
      // onGroupLoaded sets the page back to 2.
      ++page;
      model.loadFunsPage(page);
   }

   @Override
   public void onGroupLoaded(UserGroupInfo info) {
      if (info != null && info.getData() != null) {
         // Page 1, or the first page with data, replaces the list; later pages are appended in
         // place to its data list.
         if (page == 1 || groupInfo == null) {
            groupInfo = info;
         } else {
            groupInfo.getData().addAll(info.getData());
         }
         view.showGroups(groupInfo);
      } else if (page > 1) {
         --page;
      }
      // Runs for every reply the model forwards, with or without data.
      view.onLoadFinished();
   }
}
