/*
 * Shows the shopping tab: a search bar, a tab strip and an inner ViewPager built from loaded
 * categories, a pop-up grid of all categories, a banner list and a no-data retry view. refreshData
 * asks the home presenter for categories and the list presenter to refresh; HomePresenter answers
 * through onLoadFinished, then showCategories or onNoData, and posts a TabLoadEvent on success.
 * The first category gets a CategoryFragment and each later one a PropertyFragment, with tab
 * titles in the same order. EventBus events drive the login pop-up check, the red packet dialog
 * and list refreshes, and the two presenters arrive through the setPresenter overloads.
 */
package com.norvilix.nicestore.home;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseTabFragment;
import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.base.LoginHelper;
import com.norvilix.nicestore.base.TabPagerAdapter;
import com.norvilix.nicestore.bean.BannerGroupInfo;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.CategoryInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.bean.ThemeInfo;
import com.norvilix.nicestore.category.CategoryFragment;
import com.norvilix.nicestore.category.CategoryFragmentPresenter;
import com.norvilix.nicestore.dialog.RewardDialog;
import com.norvilix.nicestore.dialog.WechatBindDialog;
import com.norvilix.nicestore.event.DataUpdatedEvent;
import com.norvilix.nicestore.event.RefreshBannerEvent;
import com.norvilix.nicestore.event.RefreshEvent;
import com.norvilix.nicestore.event.TabLoadEvent;
import com.norvilix.nicestore.home.HomeContract.HomeContractPresenter;
import com.norvilix.nicestore.home.HomeContract.HomeContractView;
import com.norvilix.nicestore.log.AppLog;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.mvp.item.adapter.AllTypeAdapter;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.mvp.list.ListContract.ListContractPresenter;
import com.norvilix.nicestore.mvp.list.ListContract.ListContractView;
import com.norvilix.nicestore.mvp.list.ListPresenter;
import com.norvilix.nicestore.mvp.property.PropertyListPresenter;
import com.norvilix.nicestore.property.PropertyFragment;
import com.norvilix.nicestore.property.PropertyFragmentPresenter;
import com.norvilix.nicestore.push.NicePushManager;
import com.norvilix.nicestore.push.PushListActivity;
import com.norvilix.nicestore.search.SearchActivity;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物界面
 */

public class HomeFragment extends BaseTabFragment implements
        View.OnClickListener, HomeContractView, ListContractView, ItemCallback {

    private RelativeLayout searchLayout;
    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private ViewPager homeViewPager;
    private ImageView searchNewsButton;
    private ConstraintLayout allTypeLayout;
    private ImageView typeMoreButton;
    private ImageView typeCloseButton;
    private RecyclerView allTypeList;
    private AllTypeAdapter allTypeAdapter;
    /**
     * Null until the first showCategories; onPageSelected drops selections while it is null.
     */
    private List<String> categoryNames;
    private View typeShadowView;
    private TextView refreshText;
    private ImageView noDataImage;
    /**
     * Set by HomePresenter's constructor; refreshData does nothing until it is set.
     */
    private HomeContractPresenter presenter;
    private ListContractPresenter listPresenter;

    private RewardDialog redPacketDialog;
    private WechatBindDialog wechatBindDialog;

    private RecyclerView bannerList;
    private BannerAdapter bannerAdapter;

    /**
     * Makes the first onPageSelected after each category load skip tracking, since it is not a
     * user tab click.
     */
    private boolean ignoreFirstSelect = true;

    /**
     * Each set by its TabLoadEvent type and both cleared after the pop-up check, so every later
     * check needs both events again.
     */
    private boolean categoriesLoaded;
    private boolean bannersLoaded;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected String getTitleText() {
        return "hm";
    }

    @Override
    protected void initViews() {
        EventBusHelper.register(this);
        searchLayout = rootView.findViewById(R.id.topSearchLayout);
        searchLayout.setOnClickListener(this);

        tabLayout = rootView.findViewById(R.id.tabLayout);

        searchNewsButton = rootView.findViewById(R.id.search_news);
        searchNewsButton.setOnClickListener(this);
        homeViewPager = rootView.findViewById(R.id.homeViewPager);
        homeViewPager.addOnPageChangeListener(this);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        homeViewPager.setAdapter(pagerAdapter);
        // TabLayout takes its tab titles from the pager's adapter, so tabs get names once
        // setFragments passes categoryNames.
        tabLayout.setupWithViewPager(homeViewPager);

        typeMoreButton = rootView.findViewById(R.id.typeMore);
        typeMoreButton.setOnClickListener(this);
        // Hidden until showCategories finds more than one category.
        typeMoreButton.setVisibility(View.GONE);

        typeCloseButton = rootView.findViewById(R.id.allTypeClose);
        typeCloseButton.setOnClickListener(this);
        allTypeLayout = rootView.findViewById(R.id.allTypeLayout);

        allTypeList = rootView.findViewById(R.id.allTypeList);
        allTypeAdapter = new AllTypeAdapter(getActivity());
        allTypeAdapter.setItemCallback(this);
        // The all-category grid shows five items per row.
        allTypeList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        allTypeList.setAdapter(allTypeAdapter);

        typeShadowView = rootView.findViewById(R.id.typeShadow);
        typeShadowView.setOnClickListener(this);

        noDataImage = rootView.findViewById(R.id.ivNoData);
        refreshText = rootView.findViewById(R.id.tvRefresh);
        refreshText.setOnClickListener(this);

        bannerList = rootView.findViewById(R.id.iconBannerLists);
        // reverseLayout true lays banners out from the bottom, so the first banner sits lowest.
        bannerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true));
        bannerAdapter = new BannerAdapter(getActivity());
        bannerAdapter.setItemCallback(this);
        bannerList.setAdapter(bannerAdapter);

        // The same check runs again on every DataUpdatedEvent.
        LoginHelper.getInstance().checkPopup(getActivity(), 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataUpdatedEvent event) {
        AppLog.debug("CommonPopManager", "接收到数据更新完成event");
        LoginHelper.getInstance().checkPopup(getActivity(), 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabLoadEvent event) {
        // Type 0 marks categories loaded, as posted by HomePresenter, and type 1 marks banners;
        // other types change nothing.
        if (event.getType() == 0) {
            categoriesLoaded = true;
        } else if (event.getType() == 1) {
            bannersLoaded = true;
        }
        // 两类数据都加载完成后才检查弹框
        if (categoriesLoaded && bannersLoaded) {
            // Runs only when both flags are set, in either order of arrival.
            LoginHelper.getInstance().checkPopupForced(getActivity(), 1000, true);
            categoriesLoaded = false;
            bannersLoaded = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshBannerEvent event) {
        showRedAmount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // A RefreshEvent that comes before the list presenter is set is ignored.
        if (listPresenter != null)
            listPresenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        if (presenter != null) {
            // The progress indicator is hidden again when HomePresenter calls onLoadFinished, on
            // success and failure alike.
            showProgress();
            presenter.loadData();
            listPresenter.refresh();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // After the first selection, a tab click is tracked only when the page differs from
        // currentPosition, read before super.onPageSelected runs.
        if (!ignoreFirstSelect) {
            if (categoryNames == null)
                return;
            if (position != currentPosition) {
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("main_classification_click");
                // position indexes categoryNames, which holds one name per page.
                analyticsEvent.label = categoryNames.get(position);
                Analytics.track(analyticsEvent);
            }
        } else {
            ignoreFirstSelect = false;
        }
        super.onPageSelected(position);
    }

    @Override
    public void showCategories(List<CategoryInfo> categories) {
        if (categories != null && categories.size() > 0) {

            int size = categories.size();
            // A new list replaces the old pages, so a reload rebuilds every tab.
            fragments = new ArrayList<>(size);

            // Page 0 is always a CategoryFragment for the first category, keyed by getId().
            CategoryFragment categoryFragment = new CategoryFragment();
            categoryFragment.setLazyLoad(true);
            new CategoryFragmentPresenter(categoryFragment);
            ListPresenter categoryListPresenter = new ListPresenter(categoryFragment);
            categoryListPresenter.setCategoryId(categories.get(0).getId());
            fragments.add(categoryFragment);

            // 分类
            if (size > 1) {
                List<PropertyInfo> propertyInfos = new ArrayList<>();
                for (int i = 1; i < size; i++) {
                    PropertyFragment propertyFragment = new PropertyFragment();
                    propertyFragment.setLazyLoad(true);
                    propertyFragment.setCategoryName(categories.get(i).getName());
                    // The fragment gets getCid() as its category id, while its presenters below
                    // get getId().
                    propertyFragment.setCategoryId(String.valueOf(categories.get(i).getCid()));

                    PropertyInfo info = new PropertyInfo();
                    // Storing i lets onPropertyClick jump straight to this page.
                    info.setCurrentIndex(i);
                    info.setName(categories.get(i).getName());
                    info.setImageUrl(categories.get(i).getImageUrl());
                    propertyInfos.add(info);

                    // Set inside the loop, so the more button appears only when a second category
                    // exists.
                    typeMoreButton.setVisibility(View.VISIBLE);

                    PropertyFragmentPresenter propertyPresenter = new PropertyFragmentPresenter(propertyFragment);
                    propertyPresenter.setCategoryId(categories.get(i).getId());
                    ListPresenter propertyListPresenter = new ListPresenter(propertyFragment);
                    propertyListPresenter.setCategoryId(categories.get(i).getId());
                    new PropertyListPresenter(propertyFragment);

                    propertyFragment.setLazyLoad(true);
                    fragments.add(propertyFragment);
                }
                if (propertyInfos.size() > 0) {
                    allTypeAdapter.setData(propertyInfos);
                }
            }

            // Names follow the same order as fragments, so each tab title matches its page.
            categoryNames = new ArrayList<>(size);
            for (CategoryInfo info : categories) {
                categoryNames.add(info.getName());
            }

            // A limit equal to the page count keeps every category page alive once built.
            homeViewPager.setOffscreenPageLimit(size);
            pagerAdapter.setFragments(fragments, categoryNames);
            // Called after categoryNames is set; this first call, also after a reload, is
            // swallowed by ignoreFirstSelect, so it is not tracked.
            ignoreFirstSelect = true;
            HomeFragment.this.onPageSelected(0);
            // The first page gets its category and banners only after the adapter holds it.
            categoryFragment.setCategoryInfo(categories.get(0));
            categoryFragment.setSysBanners(categories.get(0).getSysBanners());
        } else {
            // A null or empty list shows the same no-data view as a failed load.
            onNoData();
        }
    }


    @Override
    public void setPresenter(HomeContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_news:
                // The message list needs a login; guests are sent to the login screen instead.
                if (UserManager.getInstance().isLoggedIn()) {
                    //推送消息列表
                    PushListActivity.start(getActivity());
                } else {
                    //打开登录页面
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.topSearchLayout:
                Analytics.track("main_search_click", "");
                SearchActivity.start(getActivity(), getEntrance("1"));
                break;
            case R.id.typeMore:
                allTypeLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.typeShadow:
            // Tapping the shade behind the grid closes it like the close button.
            case R.id.allTypeClose:
                allTypeLayout.setVisibility(View.GONE);
                break;
            case R.id.tvRefresh:
                // Reloads and hides the retry view; onNoData shows it again if loading fails.
                refreshData();
                noDataImage.setVisibility(View.INVISIBLE);
                refreshText.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    public void reloadData() {
        // Only shows the progress indicator; it starts no load.
        showProgress();
    }

    /**
     * HomePresenter calls it when categories are missing: it reveals the no-data image and retry
     * text.
     */
    @Override
    public void onNoData() {
        noDataImage.setVisibility(View.VISIBLE);
        refreshText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFinished() {
        hideProgress();
    }

    @Override
    public void onBannerClick(BannerInfo info) {
        // Banner taps are routed by NicePushManager using the banner's info.
        NicePushManager.routeAction(getContext(), info);
    }

    @Override
    public void onPropertyClick(PropertyInfo info) {
        // currentIndex was set in showCategories to the page of this category.
        homeViewPager.setCurrentItem(info.getCurrentIndex());
        allTypeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onMerchandiseClick(MerchandiseInfo info) {

    }

    @Override
    public void onThemeClick(ThemeInfo info) {

    }

    private void showRedAmount() {
        // No dialog is shown when the config or its redAmount is missing or empty.
        if (ConfigManager.getInstance().getConfig() == null
                || TextUtils.isEmpty(ConfigManager.getInstance().getConfig().redAmount)) {
            return;
        }
        String redAmount = ConfigManager.getInstance().getConfig().redAmount;

        // Created once; its open button dismisses it and shows the WeChat bind dialog, itself
        // created on first use.
        if(redPacketDialog == null) {
            redPacketDialog = new RewardDialog(getActivity());
            redPacketDialog.setOnOpenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redPacketDialog.dismiss();
                    if (wechatBindDialog == null) {
                        wechatBindDialog = new WechatBindDialog(getActivity());
                    }
                    wechatBindDialog.show();
                }
            });
        }
        redPacketDialog.setAmount(redAmount);
        // Every show hides the close control and shows the open control.
        redPacketDialog.setCloseVisibility(View.INVISIBLE);
        redPacketDialog.setOpenVisibility(View.VISIBLE);
        redPacketDialog.show();
    }

    @Override
    public void setPresenter(ListContractPresenter presenter) {
        this.listPresenter = presenter;
    }

    @Override
    public void showBanners(BannerGroupInfo info) {
        // Null info or null data leaves the current banners in place.
        if (bannerAdapter != null && info != null && info.getData() != null) {
            bannerAdapter.setData(info.getData());
        }
    }

    @Override
    protected void initData() {
    }
}
