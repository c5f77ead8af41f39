package com.norvilix.nicestore.mvp.feed.listener;

import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.bean.ThemeInfo;

//根据不同的type绑定View
public interface ItemCallback {
   /**
    * Each bean type has its own bind method, so a new item type needs a new method here.
    */
   void bindBanner(BannerInfo info);

   void bindTheme(ThemeInfo info);

   void bindProperty(PropertyInfo info);

   void bindMerchandise(MerchandiseInfo info);
}
