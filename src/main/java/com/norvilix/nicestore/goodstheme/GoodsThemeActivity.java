/*
 * Lists the merchandise of one theme, identified by the name and favoritesId extras passed to
 * start. initViews titles the page with the name that initData reads, then requests page 1. Each
 * reply goes to the shared MerchandiseAdapter along with whether it was page 1. A tapped item
 * opens the detail screen with the entrance "theme", while banner, theme and property taps are
 * ignored.
 */
package com.norvilix.nicestore.goodstheme;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.bean.ThemeGroupInfo;
import com.norvilix.nicestore.bean.ThemeInfo;
import com.norvilix.nicestore.callback.ThemeGroupCallback;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.mvp.item.adapter.MerchandiseAdapter;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 专题商品列表
 */
public class GoodsThemeActivity extends BaseActivity implements ItemCallback, XRecyclerView.LoadingListener,
        ThemeGroupCallback.ThemeGroupListener {
    private XRecyclerView themeList;
    private MerchandiseAdapter adapter;
    /**
     * Theme name from the intent; used as both the top title and the right title.
     */
    private String name;
    /**
     * Sent as favoritesId on every page request to choose the theme.
     */
    private String favoritesId;
    /**
     * Page of the most recent request; 1 after a refresh.
     */
    private int pageNo = 1;

    public static void start(Context context, String name, String favoritesId) {
        Intent intent = new Intent(context, GoodsThemeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("favoritesId", favoritesId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_theme;
    }

    @Override
    protected String getTitleText() {
        return "专题列表页";
    }

    @Override
    protected String getRightTitle() {
        return name;
    }

    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        favoritesId = getIntent().getStringExtra("favoritesId");
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText(name);
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        themeList = findViewById(R.id.themeList);
        themeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MerchandiseAdapter(this);
        adapter.setItemCallback(this);
        themeList.setAdapter(adapter);
        themeList.setLoadingListener(this);
        load(1);
    }

    private void load(int page) {
        // Recorded before sending so the reply can tell page 1 from later pages.
        pageNo = page;
        Map<String, String> params = new HashMap<>();
        params.put("favoritesId", favoritesId);
        params.put("pageNo", String.valueOf(page));
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/theme/list", params,
                new ThemeGroupCallback(this));
    }

    @Override
    public void onSuccess(ThemeGroupInfo info) {
        if (info != null && info.isRequestSuccess()) {
            // The flag tells the adapter whether this reply answers a refresh (page 1) or a
            // load-more.
            adapter.setData(info.getData(), pageNo == 1);
        } else {
            // A missing reply reaches onError with a null message.
            onError(info == null ? null : info.getMsg());
        }
        // Both spinners are stopped because the reply can answer either gesture.
        themeList.refreshComplete();
        themeList.loadMoreComplete();
    }

    @Override
    public void onError(String msg) {
        // Rolls back the advance from onLoadMore so the failed page is requested again next time;
        // page 1 stays at 1.
        if (pageNo > 1) pageNo--;
        ToastUtils.show(msg);
        themeList.refreshComplete();
        themeList.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(pageNo + 1);
    }

    @Override
    public void onMerchandiseClick(MerchandiseInfo info) {
        // Passes the item id as a string along with the whole item, and "theme" marks where the
        // detail was opened from.
        MerchandiseDetailActivity.start(this, String.valueOf(info.getNumIid()), info, "theme");
    }

    /**
     * Banner, theme and property taps do nothing on this screen.
     */
    @Override
    public void onBannerClick(BannerInfo info) {
    }

    @Override
    public void onThemeClick(ThemeInfo info) {
    }

    @Override
    public void onPropertyClick(PropertyInfo info) {
    }
}
