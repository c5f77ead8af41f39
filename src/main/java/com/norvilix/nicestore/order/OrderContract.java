/*
 * Declares the three roles of the order screen: a model that sends requests, a presenter that
 * takes user actions and the model's results, and a view that shows them. Calls flow from view to
 * presenter to model, and results return from model to presenter to view.
 */
package com.norvilix.nicestore.order;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseModel;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.CheckOwnOrderInfo;
import com.norvilix.nicestore.bean.ConsumeInfo;
import com.norvilix.nicestore.bean.OrderGroupInfo;
import com.norvilix.nicestore.bean.RedPacketInfo;

/**
 * 订单 Contract
 */

public interface OrderContract {

    /**
     * The presenter is attached through setPresenter from BaseModel, and OrderModelImpl's result
     * handlers use it when responses arrive.
     */
    interface OrderModel extends BaseModel<OrderPresenter> {

        /**
         * Pages start at 1: OrderPresenterImpl resets to 1 on refresh and adds one for each
         * load-more.
         */
        void requestOrderList(int operateType, int pageNo);

        void requestOrderListByStatus(int operateType, int status, int pageNo);

        /**
         * When isZeroShop is true, the check request carries one extra flag parameter.
         */
        void requestCheckOwnOrder(String tradeId, boolean isZeroShop);

        void requestConsumeCashGift(String tradeParentId);

        void requestOpenRedPacket(String tradeId, String amount);
    }

    interface OrderPresenter extends BaseCallback {

        void loadMoreOrdersByStatus();

        void refreshOrders(int operateType);

        void loadMoreOrders();

        void refreshOrdersByStatus(int operateType, int status);

        void onOrderListResult(OrderGroupInfo data);

        void checkOwnOrder(String tradeId, boolean isZeroShop);

        void onCheckOwnOrderResult(CheckOwnOrderInfo data);

        void consumeCashGift(String tradeParentId);

        void onConsumeResult(ConsumeInfo data);

        void openRedPacket(String tradeId, String amount);

        void onRedPacketResult(RedPacketInfo redPacketInfo);
    }

    interface OrderView extends BaseView {

        void setPresenter(OrderPresenter presenter);

        void onOrderListResult(OrderGroupInfo orderGroup);

        void onOrderOwned();

        void onConsumeResult(ConsumeInfo consumeInfo);

        void showRedPacketAmount(String amount);
    }
}
