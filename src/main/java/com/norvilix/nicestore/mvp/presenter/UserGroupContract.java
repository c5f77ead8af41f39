/*
 * Contract for the account and group-list screen. The view asks the presenter for the account or
 * for pages of group data. The model fetches them and reports back through onUserLoaded and
 * onGroupLoaded, which update the view.
 */
package com.norvilix.nicestore.mvp.presenter;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseModel;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.UserGroupInfo;
import com.norvilix.nicestore.bean.UserInfo;

//群组
public interface UserGroupContract {
   interface UserGroupModel extends BaseModel<UserGroupPresenter> {
      void loadAccount();

      /**
       * The page is 1-based; the presenter tracks which page to request.
       */
      void loadFunsPage(int page);
   }

   interface UserGroupView extends BaseView {
      void setPresenter(UserGroupPresenter p);

      void showUser(UserInfo info);

      void showGroups(UserGroupInfo info);
   }

   interface UserGroupPresenter extends BaseCallback {
      void loadAccount();

      void onUserLoaded(UserInfo info);

      void refresh();

      void loadMore();

      void onGroupLoaded(UserGroupInfo info);
   }
}
