/*
 * Shows one tab's order list, with pull-to-refresh, load-more, and a check box that switches
 * between all orders and the user's own. It also opens dialogs for cash-gift and reward actions.
 * The order presenter and the merchandise presenter arrive through the two setPresenter methods;
 * until then, the refresh, load-more and withdraw handlers do nothing. Requests go from these
 * handlers to the presenter, which calls back onOrderListResult and then onLoadFinished.
 * operateType and the reward trade id and amount are state shared between the handlers and the
 * lazily built dialogs.
 */
package com.norvilix.nicestore.order;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.alibc.AlibcTradeManager;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.ConsumeInfo;
import com.norvilix.nicestore.bean.MerchandiseDetailInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.OrderGroupInfo;
import com.norvilix.nicestore.bean.OrderInfo;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.dialog.BindAlipayDialog;
import com.norvilix.nicestore.dialog.ConsumeResultDialog;
import com.norvilix.nicestore.dialog.RewardDialog;
import com.norvilix.nicestore.event.RefreshEvent;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailContract;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */

public class OrderListFragment extends BaseFragment
        implements CompoundButton.OnCheckedChangeListener, XRecyclerView.LoadingListener,
        OrderAdapter.OnOrderClickListener, OrderContract.OrderView,
        MerchandiseDetailContract.DetailView {

    private TextView myOrderText;
    private CheckBox myOrderCheckBox;
    private TextView emptyView;
    private XRecyclerView orderListView;

    private RewardDialog rewardDialog;
    private BindAlipayDialog bindAlipayDialog;
    /**
     * Sent with every refresh. onCheckedChanged switches it, and load-more reuses whatever value
     * the presenter last stored.
     */
    private int operateType = 0; //0:所有订单 1:我的订单
    private OrderContract.OrderPresenter presenter;
    private MerchandiseDetailContract.DetailPresenter merchandisePresenter;
    private OrderAdapter orderAdapter;
    /**
     * Starts as an empty list in initData. After the first result it is the presenter's own
     * accumulating list, so clearing it also empties the orders the presenter has stored.
     */
    private List<OrderInfo> orders;
    /**
     * Set by onWithdrawClick and read by the reward dialog's open button at click time.
     */
    private String rewardTradeId;
    private String rewardAmount;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews() {
        myOrderText = rootView.findViewById(R.id.showMyOrderText);
        myOrderCheckBox = rootView.findViewById(R.id.myOrderCheck);
        myOrderCheckBox.setOnCheckedChangeListener(this);

        orderListView = rootView.findViewById(R.id.orderList);
        orderListView.setLayoutManager(
                new LinearLayoutManager(getActivity()));
        orderListView.setLoadingListener(this);

        orderAdapter = new OrderAdapter(getActivity());
        orderAdapter.setOnOrderClickListener(this);
        orderListView.setAdapter(orderAdapter);

        emptyView = rootView.findViewById(R.id.tv_no_order);
    }

    @Override
    protected void initData() {
        orders = new ArrayList<>();
        // Paired with the unregister in onDestroyView.
        EventBusHelper.register(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // An empty list counts as needing a load. So the first visible time after initData, or
        // after onEvent has cleared the list, fetches page 1 even when needRefresh() is false.
        if ((needRefresh() ||
                (orders != null && orders.size() == 0)) && UserManager.getInstance().isLoggedIn() && presenter != null) {
            showLoading();
            presenter.refreshOrders(operateType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // A visible, signed-in tab reloads now. Otherwise the rows are cleared, and the empty list
        // makes the next onVisible reload once the user is signed in.
        if (UserManager.getInstance().isLoggedIn() && isFragmentVisible()) {
            onRefresh();
        } else if (orders != null && orderAdapter != null) {
            orders.clear();
            orderAdapter.setOrders(orders);
        }
    }

    @Override
    public void setPresenter(OrderContract.OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrderListResult(OrderGroupInfo orderGroup) {

        if (orderGroup != null && orderAdapter != null) {

            // Keeps the presenter's list rather than a copy; the adapter makes its own copy for
            // display.
            orders = orderGroup.getData();

            orderAdapter.setOrders(orders);
        }

        // Uses the current list even when orderGroup is null, so the empty text reflects whatever
        // was last loaded.
        if (orders.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConsumeResult(ConsumeInfo consumeInfo) {
        ConsumeResultDialog consumeDialog = new ConsumeResultDialog(getActivity());
        // On success, shows the returned cashgift and reloads the list. A failure with a non-empty
        // code shows the failure text. A null result, or one with no code, shows nothing.
        if (consumeInfo != null && consumeInfo.isRequestSuccess()) {
            consumeDialog.setMessage(consumeInfo.getData().getCashgift(),
                    getString(R.string.order_withdraw_desc_1));
            consumeDialog.show();
            onRefresh();
        } else if (consumeInfo != null && !TextUtils.isEmpty(consumeInfo.getCode())) {
            consumeDialog.setMessage(getString(R.string.order_consume_fail));
            consumeDialog.show();
        }
    }

    @Override
    public void showRedPacketAmount(String amount) {
        // The presenter calls this with the amount of an opened red packet. The list reloads and
        // the dialog is shown with the visibility pair reversed from onWithdrawClick.
        onRefresh();
        showRewardDialog(amount, View.INVISIBLE, View.VISIBLE);
    }

    public void showLoading() {
        showProgress();
    }

    @Override
    public void dismissLoading() {
        hideProgress();
    }

    @Override
    public void onLoadFinished() {
        hideProgress();
        // The presenter calls this after every list result, whether from a refresh or a load-more,
        // so both indicators are stopped.
        orderListView.loadMoreComplete();
        orderListView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refreshOrders(operateType);
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadMoreOrders();
        }
    }

    @Override
    public void onItemClick(OrderInfo orderInfo) {
        // Without an AlibcTradeManager login, the click only starts login and returns; the user
        // must tap again after signing in.
        if (!AlibcTradeManager.getInstance().isLoggedIn()) {
            AlibcTradeManager.getInstance().login();
            return;
        }
        if (orderInfo != null && merchandisePresenter != null) {
            showProgress();
            String itemId = String.valueOf(orderInfo.getNumIid());
            merchandisePresenter.loadCouponUrl(itemId, "1");
        }
    }

    @Override
    public void onWithdrawClick(OrderInfo orderInfo) {
        if (presenter != null) {
            if (orderInfo != null) {
                // Operate type 1 consumes the cash gift on the server. Type 3 stores the trade id
                // and pay price for the reward dialog, then shows it with the open button visible
                // and withdraw hidden. Other types do nothing.
                if (orderInfo.getOperateType() == 1) {
                    presenter.consumeCashGift(String.valueOf(orderInfo.getTradeParentId()));
                } else if (orderInfo.getOperateType() == 3) {
                    rewardTradeId = String.valueOf(orderInfo.getTradeParentId());
                    rewardAmount = String.valueOf(orderInfo.getPayPrice());
                    AnalyticsEvent event = new AnalyticsEvent("newcomer_reward_show");
                    event.source = "2";
                    Analytics.track(event);
                    showRewardDialog(rewardAmount, View.VISIBLE, View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            operateType = 1;
        } else {
            operateType = 0;
        }
        // Any toggle restarts from page 1 with the new operateType.
        showLoading();
        onRefresh();
    }

    @Override
    public void setPresenter(MerchandiseDetailContract.DetailPresenter presenter) {
        this.merchandisePresenter = presenter;
    }

    @Override
    public void showMerchandiseDetail(MerchandiseDetailInfo detail) {
    }

    @Override
    public void showBanners(List<BannerInfo> banners) {
    }

    @Override
    public void showDetailImages(List<String> images) {
    }

    @Override
    public void openCouponUrl(MerchandiseInfo merchandise) {
        if (!AlibcTradeManager.getInstance().isLoggedIn()) {
            AlibcTradeManager.getInstance().login();
            return;
        }
        AlibcTradeManager.getInstance().openPage(getActivity(), merchandise.getCouponClickUrl());
    }

    @Override
    public void onOrderOwned() {}

    private void showRewardDialog(String amount, int openVisibility, final int withdrawVisibility) {
        // The dialog and its listeners are built once and reused; each show only updates the
        // amount and the two visibilities.
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(getActivity());
            rewardDialog.setOnOpenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.dismiss();
                    if (presenter != null) {
                        // Reads the fields at click time, so it sends the trade id and amount from
                        // the last onWithdrawClick, not the amount this dialog was shown with.
                        presenter.openRedPacket(rewardTradeId, rewardAmount);
                        Analytics.track("newcomer_reward_click");
                    }
                }
            });
            rewardDialog.setOnWithdrawClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.dismiss();
                    Analytics.track("newcomer_reward_immediately");
                    // An alipayStatus of 1 goes straight to withdrawal; any other value asks the
                    // user to bind an account first.
                    if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
                        WithdrawActivity.start(getActivity());
                    } else {
                        showBindAlipayDialog();
                    }
                }
            });
        }
        rewardDialog.setAmount(amount);
        rewardDialog.setOpenVisibility(openVisibility);
        rewardDialog.setWithdrawVisibility(withdrawVisibility);
        rewardDialog.show();
    }

    private void showBindAlipayDialog() {
        // Built once; later calls show the same dialog again.
        if (bindAlipayDialog == null) {
            bindAlipayDialog = new BindAlipayDialog(getActivity());
            bindAlipayDialog.setOnBindClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindAlipayDialog.dismiss();
                    Analytics.track("newcomer_reward_binding_now");
                    BindAlipayActivity.start(getActivity(), true);
                }
            });
        }
        bindAlipayDialog.show();
    }
}
