/*
 * Builds a four-tab order screen in a ViewPager linked to a TabLayout: one list of all orders,
 * then three status-filtered lists. A button opens the order FAQ page in the in-app web view.
 * initViews must run before initPages, because initPages hands its pages to the adapter created
 * there. Each page gets its own OrderPresenterImpl, whose constructor passes itself to the page
 * through setPresenter. Page changes send an analytics event, except for the first selection.
 */
package com.norvilix.nicestore.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseTabFragment;
import com.norvilix.nicestore.base.TabPagerAdapter;
import com.norvilix.nicestore.bean.OrderInfo;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailPresenter;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.webview.NiceStoreWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含 TabLayout 及 ViewPager
 */

public class GroupOrderFragment extends BaseTabFragment {

    private TabLayout tabLayout;
    private TabPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    private ViewPager viewPager;
    private View faqButton;
    /**
     * Cleared by the first onPageSelected call, which skips the analytics event for that
     * selection.
     */
    private boolean ignoreFirstSelect = true;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_order;
    }

    @Override
    protected void initViews() {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager = rootView.findViewById(R.id.orderViewPager);
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not
        // recreate a list or drop its loaded orders.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        faqButton = rootView.findViewById(R.id.btn_order_faq);
        faqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NiceStoreWebView.start(getActivity(), "https://h5.shop.example/orderFAQ");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageSelected(int position) {
        // Order matters here: while the flag is set, the null-title check is skipped, so the first
        // call always reaches super.onPageSelected. Later calls made before initPages has built
        // tabTitles return without updating the base class.
        if (ignoreFirstSelect) {
            ignoreFirstSelect = false;
        } else if (tabTitles == null) {
            return;
        } else if (position != currentPosition) {
            AnalyticsEvent event = new AnalyticsEvent("order_tab_click");
            // Positions are sent 1-based as text, so the third tab (position 2) is tracked as "3".
            event.position = "" + (position + 1);
            Analytics.track(event);
        }
        super.onPageSelected(position);
    }

    @Override
    protected void initPages() {
        super.initPages();

        OrderListFragment allOrdersFragment = new OrderListFragment();
        new OrderPresenterImpl(allOrdersFragment);

        new MerchandiseDetailPresenter(allOrdersFragment);

        allOrdersFragment.setAutoRefresh(true);

        fragments.add(allOrdersFragment);

        // Each pass maps i to one status filter: 0 gives TYPE_ORDER_PAYEMENT, 1 gives
        // TYPE_ORDER_SETTLEMENT and 2 gives TYPE_ORDER_LOSE_EFFICACY. This matches the last three
        // titles below, in order, after the all-orders tab.
        for (int i = 0; i < 3; i++) {
            OrderStatusListFragment fragment = new OrderStatusListFragment();
            new OrderPresenterImpl(fragment);

            new MerchandiseDetailPresenter(fragment);

            fragment.setAutoRefresh(true);

            int orderType = 0;
            if (i == 0) {
                orderType = OrderInfo.TYPE_ORDER_PAYEMENT;
            } else if (i == 1) {
                orderType = OrderInfo.TYPE_ORDER_SETTLEMENT;
            } else {
                orderType = OrderInfo.TYPE_ORDER_LOSE_EFFICACY;
            }
            fragment.setOrderType(orderType);

            fragments.add(fragment);
        }
        tabTitles = new ArrayList<>(fragments.size());
        tabTitles.add("全部");
        tabTitles.add("已付款");
        tabTitles.add("已结算");
        tabTitles.add("失效订单");

        pagerAdapter.setFragments(fragments, tabTitles);
        onPageSelected(0);
    }
}
