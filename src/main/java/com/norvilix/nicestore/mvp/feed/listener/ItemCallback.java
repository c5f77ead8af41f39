package com.norvilix.nicestore.mvp.feed.listener;

import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.bean.ThemeInfo;

//根据不同的type处理点击
public interface ItemCallback {
   /**
    * Each bean type has its own click method, so a new item type needs a new method here.
    */
   void onBannerClick(BannerInfo info);

   void onThemeClick(ThemeInfo info);

   void onPropertyClick(PropertyInfo info);

   void onMerchandiseClick(MerchandiseInfo info);
}
