/*
 * Shows one type of order in a pull-to-refresh, load-more list, with a checkbox that changes the
 * filter flag sent with each load. Loads go through the order presenter using checkedFlag and
 * orderType, and onOrderListResult replaces the list and toggles the empty text. Tapping an order
 * asks the detail presenter for a coupon link, which is opened through AlibcTradeManager after a
 * login check. Withdraw taps either consume a cash gift or show a reward dialog whose buttons open
 * a red packet, go to withdrawal, or first ask the user to bind Alipay.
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
 * 我的订单列表fragment
 */
public class OrderStatusListFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, XRecyclerView.LoadingListener,
        OrderAdapter.OnOrderClickListener, OrderContract.OrderView, MerchandiseDetailContract.DetailView {
    private TextView emptyText;// 没有订单的提示
    private TextView showMyOrderText;// 只看我的订单的提示
    private XRecyclerView orderList;
    private OrderAdapter orderAdapter;
    private List<OrderInfo> orders;
    private OrderContract.OrderPresenter presenter;
    private MerchandiseDetailContract.DetailPresenter detailPresenter;// 跳转商品详情
    private RewardDialog rewardDialog;// 新手奖励
    private BindAlipayDialog bindAlipayDialog;// 绑定支付宝
    private CheckBox myOrderCheck;
    private int orderType;// 订单类型
    /**
     * 1 while the checkbox is checked, 0 otherwise. It is passed with every refresh request.
     */
    private int checkedFlag = 0;// 只看我的
    /**
     * Both are saved by a withdraw tap of operate type 3. The reward dialog's open button reads
     * them later and sends them to openRedPacket.
     */
    private String tradeParentId;// 新手奖励对应的订单id
    private String payPrice;// 新手奖励显示的金额

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Only stores the type. The list is reloaded later by onVisible or onRefresh.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews() {
        showMyOrderText = rootView.findViewById(R.id.showMyOrderText);
        myOrderCheck = rootView.findViewById(R.id.myOrderCheck);
        myOrderCheck.setOnCheckedChangeListener(this);
        orderList = rootView.findViewById(R.id.orderList);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderList.setLoadingListener(this);
        orderAdapter = new OrderAdapter(getActivity());
        orderAdapter.setOnOrderClickListener(this);
        orderList.setAdapter(orderAdapter);
        emptyText = rootView.findViewById(R.id.tv_no_order);
    }

    @Override
    protected void initData() {
        orders = new ArrayList<>();
        EventBusHelper.register(this);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads when needRefresh says so or the current list is empty, and only for a logged-in
        // user with a presenter set. The progress shown here is hidden by onLoadFinished or
        // dismissLoading.
        if ((needRefresh()
                || (orders != null && orders.size() == 0))
                && UserManager.getInstance().isLoggedIn()
                && presenter != null) {
            showLoading();
            presenter.refreshOrdersByStatus(checkedFlag, orderType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // When logged out or not visible, the list is emptied instead of reloaded, so the next
        // onVisible finds it empty and fetches again.
        if (UserManager.getInstance().isLoggedIn() && isFragmentVisible()) {
            onRefresh();
        } else if (orders != null && orderAdapter != null) {
            orders.clear();
            orderAdapter.setOrders(orders);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public void setPresenter(OrderContract.OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrderListResult(OrderGroupInfo orderGroupInfo) {
        if (orderGroupInfo != null && orderAdapter != null) {
            // The adapter gets the response's own list, which replaces the old one. If the
            // response or the adapter is null, the earlier list is kept and only the empty text is
            // updated from it.
            orders = orderGroupInfo.getData();
            orderAdapter.setOrders(orders);
        }
        if (orders.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConsumeResult(ConsumeInfo infoConsume) {
        // On success the cash-gift amount is shown with a withdrawal hint and the list is
        // reloaded. A failure with a non-empty code shows the generic failure message. A null
        // result, or a failure without a code, shows nothing.
        ConsumeResultDialog crDialog = new ConsumeResultDialog(getActivity());
        if (infoConsume != null && infoConsume.isRequestSuccess()) {
            crDialog.setMessage(infoConsume.getData().getCashgift(), getString(R.string.order_withdraw_desc_1));
            crDialog.show();
            onRefresh();
        } else if (infoConsume != null && !TextUtils.isEmpty(infoConsume.getCode())) {
            crDialog.setMessage(getString(R.string.order_consume_fail));
            crDialog.show();
        }
    }

    @Override
    public void showRedPacketAmount(String amount) {
        // Reloads the list, then shows the reward dialog again with this amount, the open button
        // hidden and the withdraw button visible. This is the reverse of the layout used in
        // onWithdrawClick.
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
        // Both completion calls are made whichever load ran, so the list's refresh and load-more
        // indicators are reset together.
        orderList.loadMoreComplete();
        orderList.refreshComplete();
    }

    @Override
    public void onOrderOwned() {
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refreshOrdersByStatus(checkedFlag, orderType);
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike a refresh, no flag or order type is passed here.
        if (presenter != null) {
            presenter.loadMoreOrdersByStatus();
        }
    }

    @Override
    public void onItemClick(OrderInfo info) {
        // Without an AlibcTradeManager login, the tap only starts login and nothing else happens.
        // Otherwise the order's numIid is turned into a string and sent to loadCouponUrl with
        // action type "1", with progress shown first.
        if (!AlibcTradeManager.getInstance().isLoggedIn()) {
            AlibcTradeManager.getInstance().login();
            return;
        }
        if (info != null && detailPresenter != null) {
            showProgress();
            String iid = String.valueOf(info.getNumIid());
            String actionType = "1";
            detailPresenter.loadCouponUrl(iid, actionType);
        }
    }

    @Override
    public void onWithdrawClick(OrderInfo info) {
        if (presenter != null && info != null) {
            // Operate type 1 consumes the cash gift right away. Type 3 saves the order id and
            // price, tracks newcomer_reward_show with value "2", and shows the reward dialog with
            // only the open button visible. Any other type does nothing.
            if (info.getOperateType() == 1) {
                presenter.consumeCashGift(String.valueOf(info.getTradeParentId()));
            } else if (info.getOperateType() == 3) {
                tradeParentId = String.valueOf(info.getTradeParentId());
                payPrice = String.valueOf(info.getPayPrice());
                AnalyticsEvent event = new AnalyticsEvent("newcomer_reward_show");
                event.value = "2";
                Analytics.track(event);
                showRewardDialog(payPrice, View.VISIBLE, View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle shows progress and reloads the list with the new flag.
        if (isChecked) {
            checkedFlag = 1;
        } else {
            checkedFlag = 0;
        }
        showLoading();
        onRefresh();
    }

    @Override
    public void setPresenter(MerchandiseDetailContract.DetailPresenter presenter) {
        this.detailPresenter = presenter;
    }

    @Override
    public void showMerchandiseDetail(MerchandiseDetailInfo detailInfo) {

    }

    @Override
    public void showDetailImages(List<String> images) {

    }

    @Override
    public void openCouponUrl(MerchandiseInfo info) {
        // The login is checked again before opening. Without a login, only the login flow starts
        // and the coupon link is not opened.
        if (!AlibcTradeManager.getInstance().isLoggedIn()) {
            AlibcTradeManager.getInstance().login();
            return;
        }
        AlibcTradeManager.getInstance().openPage(getActivity(), info.getCouponClickUrl());
    }

    @Override
    public void showBanners(List<BannerInfo> banners) {

    }

    /**
     * The dialog and its listeners are built once and reused. The amount and the two visibilities
     * are reset on every show.
     */
    private void showRewardDialog(String price, int openVisibility, int withdrawVisibility) {
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(getActivity());
            rewardDialog.setOnOpenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.dismiss();
                    // The fields tradeParentId and payPrice are read at click time, so the latest
                    // operate-type-3 tap decides the values, not the moment this listener was
                    // built.
                    if (presenter != null) {
                        presenter.openRedPacket(tradeParentId, payPrice);
                        Analytics.track("newcomer_reward_click");
                    }
                }
            });
            rewardDialog.setOnWithdrawClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardDialog.dismiss();
                    Analytics.track("newcomer_reward_immediately");
                    // An Alipay status of 1 goes straight to withdrawal. Any other status shows
                    // the bind dialog instead.
                    if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
                        WithdrawActivity.start(getActivity());
                    } else {
                        showBindAlipayDialog();
                    }
                }
            });
        }
        rewardDialog.setAmount(price);
        rewardDialog.setOpenVisibility(openVisibility);
        rewardDialog.setWithdrawVisibility(withdrawVisibility);
        rewardDialog.show();
    }

    private void showBindAlipayDialog() {
        // Built once and then reused. Its bind button dismisses it, tracks the click and starts
        // BindAlipayActivity with true.
        if (bindAlipayDialog == null) {
            bindAlipayDialog = new BindAlipayDialog(getActivity());
            bindAlipayDialog.setOnBindClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindAlipayDialog.dismiss();
                    Analytics.track("newcomer_reward_binding_now");
                    BindAlipayActivity.start(getActivity(), true);
                }
            });
        }
        bindAlipayDialog.show();
    }
}
