/*
 * First category page: a horizontal banner row above a paged merchandise list. A ListContract
 * presenter loads the merchandise and calls showMerchandises, while banners come in through
 * setSysBanners, not from the presenter. Pull to refresh and load more go to the list presenter,
 * and merchandise clicks go to CategoryFragmentPresenter. Both presenters are attached from
 * outside through the two setPresenter overloads.
 */
package com.norvilix.nicestore.category;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.bean.BannerGroupInfo;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.CategoryInfo;
import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.bean.ThemeInfo;
import com.norvilix.nicestore.home.BannerAdapter;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.mvp.item.adapter.MerchandiseAdapter;
import com.norvilix.nicestore.mvp.list.ListContract;
import com.norvilix.nicestore.push.NicePushManager;
import com.norvilix.nicestore.search.SearchActivity;

import java.util.List;

/**
 * The first category page: its banners above the category's merchandise, paged by the list
 * presenter.
 */
public class CategoryFragment extends BaseFragment implements ListContract.ListContractView,
        ItemCallback, XRecyclerView.LoadingListener {
    /**
     * Set through the contract's setPresenter and needed before initData; if it is still null
     * then, no first load happens.
     */
    protected ListContract.ListContractPresenter listPresenter;
    /**
     * Separate presenter used only to open a tapped item; clicks do nothing while it is unset.
     */
    private CategoryFragmentPresenter presenter;
    /**
     * Gives the page name for getTitleText and getEntrance, which is empty until this is set.
     */
    private CategoryInfo categoryInfo;
    private List<BannerInfo> sysBanners;
    private BannerAdapter bannerAdapter;
    private MerchandiseAdapter merchandiseAdapter;
    private XRecyclerView merchandiseList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected String getTitleText() {
        return categoryInfo == null ? "" : categoryInfo.getName();
    }

    @Override
    protected void initViews() {
        RecyclerView bannerList = rootView.findViewById(R.id.categoryBannerList);
        // Banners scroll sideways, merchandise vertically.
        bannerList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        bannerAdapter = new BannerAdapter(getActivity());
        bannerAdapter.setItemCallback(this);
        bannerList.setAdapter(bannerAdapter);

        merchandiseList = rootView.findViewById(R.id.merchandiseList);
        merchandiseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        merchandiseAdapter = new MerchandiseAdapter(getActivity());
        merchandiseAdapter.setItemCallback(this);
        merchandiseList.setAdapter(merchandiseAdapter);
        // Sends pull to refresh and scroll to the end to onRefresh and onLoadMore.
        merchandiseList.setLoadingListener(this);
        // Shows banners that setSysBanners kept before the views existed.
        setSysBanners(sysBanners);
    }

    @Override
    protected void initData() {
        if (listPresenter != null) listPresenter.refresh();
    }

    public void setCategoryInfo(CategoryInfo info) {
        categoryInfo = info;
    }

    /**
     * May come before the views exist; initViews shows the kept list.
     */
    public void setSysBanners(List<BannerInfo> banners) {
        sysBanners = banners;
        // A null or empty list, or a call before initViews, only stores the value; the row is left
        // as it is.
        if (bannerAdapter != null && banners != null && banners.size() > 0) {
            bannerAdapter.setData(banners);
            // Only ever made visible here; nothing in this class hides the row again.
            rootView.findViewById(R.id.categoryBannerList).setVisibility(View.VISIBLE);
        }
    }

    public void setPresenter(CategoryFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(ListContract.ListContractPresenter presenter) {
        listPresenter = presenter;
    }

    @Override
    public void showBanners(BannerGroupInfo info) {
    }

    @Override
    public void showMerchandises(MerchandiseGroupInfo info, boolean refresh) {
        // A null reply leaves the list as it is, but both loading indicators below still stop.
        if (info != null) {
            // The presenter's refresh flag goes straight to the adapter with the new page.
            merchandiseAdapter.setData(info.getData(), refresh);
        }
        // Both indicators are stopped every time, because only one of them is running for a given
        // reply.
        merchandiseList.refreshComplete();
        merchandiseList.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        listPresenter.refresh();
    }

    @Override
    public void onLoadMore() {
        listPresenter.loadMore();
    }

    @Override
    public void onBannerClick(BannerInfo info) {
        // Opens whatever screen the banner's action points to.
        NicePushManager.routeAction(getActivity(), info);
    }

    @Override
    public void onThemeClick(ThemeInfo info) {
    }

    @Override
    public void onPropertyClick(PropertyInfo info) {
        // Searches by the property's name; the source passed on is this page's name plus "2", so a
        // category named "Shoes" gives "Shoes2".
        SearchActivity.startWithKeyword(getActivity(), info.getName(), 1, getEntrance("2"));
    }

    @Override
    public void onMerchandiseClick(MerchandiseInfo info) {
        // Passes the hosting activity so the presenter can start the next screen from it.
        if (presenter != null) presenter.openMerchandise(getActivity(), info);
    }
}
