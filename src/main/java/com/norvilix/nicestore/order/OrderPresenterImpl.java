/*
 * Keeps the paging state and one accumulating OrderGroupInfo for a single order view, and forwards
 * actions to an OrderModelImpl it creates. The constructor links view, presenter and model in both
 * directions, so a page is usable as soon as it is built. Refresh calls reset pageNo to 1 and
 * load-more calls add one. onOrderListResult then either appends the page or steps pageNo back
 * when the page is empty.
 */
package com.norvilix.nicestore.order;

import com.norvilix.nicestore.bean.CheckOwnOrderInfo;
import com.norvilix.nicestore.bean.ConsumeInfo;
import com.norvilix.nicestore.bean.OrderGroupInfo;
import com.norvilix.nicestore.bean.RedPacketInfo;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.ArrayList;

/**
 * 订单 Presenter 实现类
 */

public class OrderPresenterImpl implements OrderContract.OrderPresenter {

    private final OrderContract.OrderView view;
    private OrderContract.OrderModel model;
    private OrderGroupInfo orderGroup;
    private int pageNo = 1;
    private int operateType = 0;
    /**
     * Set only by refreshOrdersByStatus and reused by loadMoreOrdersByStatus; both list paths
     * share pageNo.
     */
    private int tkStatus;

    public OrderPresenterImpl(OrderContract.OrderView view) {
        this.view = view;
        view.setPresenter(this);
        this.model = new OrderModelImpl();
        this.model.setPresenter(this);
        orderGroup = new OrderGroupInfo();
        // The data list exists from the start, so the clear and addAll calls below have a list to
        // work on.
        orderGroup.setData(new ArrayList<>());
    }

    @Override
    public void refreshOrders(int operateType) {
        pageNo = 1;
        this.operateType = operateType;
        model.requestOrderList(operateType, pageNo);
    }

    @Override
    public void loadMoreOrders() {
        pageNo++;
        model.requestOrderList(operateType, pageNo);
    }

    @Override
    public void loadMoreOrdersByStatus() {
        pageNo++;
        model.requestOrderListByStatus(operateType, tkStatus, pageNo);
    }

    @Override
    public void refreshOrdersByStatus(int operateType, int status) {
        pageNo = 1;
        this.operateType = operateType;
        this.tkStatus = status;
        model.requestOrderListByStatus(operateType, status, pageNo);
    }

    @Override
    public void onOrderListResult(OrderGroupInfo result) {
        if (result != null && result.getData() != null &&
                result.getData().size() > 0) {
            // The same orderGroup object goes to the view each time, holding all pages loaded so
            // far.
            if (pageNo == 1) {
                orderGroup.getData().clear();
            }
            orderGroup.getData().addAll(result.getData());
            view.onOrderListResult(orderGroup);
        } else {
            // An empty first page clears the list, so the view shows nothing. An empty later page
            // shows a toast and steps pageNo back. For example, an empty page 3 returns pageNo to
            // 2, so the next load-more asks for page 3 again.
            if (pageNo == 1) {
                orderGroup.getData().clear();
            } else {
                if (pageNo > 1) {
                    ToastUtils.show("已经到底了");
                }
                pageNo--;
            }
            view.onOrderListResult(orderGroup);
        }
        view.onLoadFinished();
    }

    @Override
    public void checkOwnOrder(String tradeId, boolean isZeroShop) {
        model.requestCheckOwnOrder(tradeId, isZeroShop);
    }

    @Override
    public void onCheckOwnOrderResult(CheckOwnOrderInfo result) {
        // The view is told only when isState() is true; any other result is silent.
        if (result != null && result.getData() != null &&
                result.getData().isState()) {
            view.onOrderOwned();
        }
    }

    @Override
    public void consumeCashGift(String tradeParentId) {
        model.requestConsumeCashGift(tradeParentId);
    }

    @Override
    public void onConsumeResult(ConsumeInfo result) {
        view.onConsumeResult(result);
    }

    @Override
    public void openRedPacket(String tradeId, String amount) {
        model.requestOpenRedPacket(tradeId, amount);
    }

    @Override
    public void onRedPacketResult(RedPacketInfo redPacketInfo) {
        if (redPacketInfo != null && redPacketInfo.getData() != null) {
            view.showRedPacketAmount(redPacketInfo.getData().getAmount());
        }
    }

    @Override
    public void initListeners() {

    }
}
