/*
 * Sends the order requests to the store API through HttpManager and routes each response back to
 * the presenter. Each request type has one callback object, built once with this class as its
 * listener and reused by every call of that type; the two order-list methods share one.
 * setPresenter must be called before a response arrives, since most handlers use the presenter
 * without a null check. Errors are shown as toasts, and list errors also report null so the
 * presenter can finish loading.
 */
package com.norvilix.nicestore.order;

import android.text.TextUtils;

import com.norvilix.nicestore.bean.CheckOwnOrderInfo;
import com.norvilix.nicestore.bean.ConsumeInfo;
import com.norvilix.nicestore.bean.OrderGroupInfo;
import com.norvilix.nicestore.bean.RedPacketInfo;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.CheckOwnOrderCallback;
import com.norvilix.nicestore.callback.ConsumeCallback;
import com.norvilix.nicestore.callback.OrderGroupCallback;
import com.norvilix.nicestore.callback.RedPacketCallback;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderModelImpl implements OrderContract.OrderModel,
        OrderGroupCallback.OrderGroupListener,
        ConsumeCallback.ConsumeListener,
        CheckOwnOrderCallback.CheckOwnOrderListener,
        RedPacketCallback.RedPacketListener {

    private OrderContract.OrderPresenter presenter;
    private OrderGroupCallback orderListRequest;
    private ConsumeCallback consumeRequest;
    private CheckOwnOrderCallback checkOwnOrderRequest;
    private RedPacketCallback openRedPacketRequest;

    public OrderModelImpl() {
        orderListRequest = new OrderGroupCallback(this);
        consumeRequest = new ConsumeCallback(this);
        checkOwnOrderRequest = new CheckOwnOrderCallback(this);
        openRedPacketRequest = new RedPacketCallback(this);
    }

    @Override
    public void setPresenter(OrderContract.OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestOrderList(int operateType, int pageNo) {
        Map<String, String> param = new HashMap<>();
        param.put("operateType", String.valueOf(operateType));
        param.put("pageNo", String.valueOf(pageNo));
        HttpManager.getInstance().get(
                "https://api.shop.example/api/front/v1/user/order/list",
                param, orderListRequest);
    }

    @Override
    public void requestOrderListByStatus(int operateType, int status, int pageNo) {
        Map<String, String> param = new HashMap<>();
        param.put("operateType", String.valueOf(operateType));
        // The only difference from requestOrderList is this tkStatus filter; both use the same URL
        // and callback.
        param.put("tkStatus", String.valueOf(status));
        param.put("pageNo", String.valueOf(pageNo));
        HttpManager.getInstance().get(
                "https://api.shop.example/api/front/v1/user/order/list",
                param, orderListRequest);
    }

    @Override
    public void requestCheckOwnOrder(String tradeId, boolean isZeroShop) {
        Map<String, String> param = new HashMap<>();
        param.put("tradeId", tradeId);
        // isZeroShop is sent only when the flag is true, always with the value "3".
        if (isZeroShop) {
            param.put("isZeroShop", "3");
        }
        HttpManager.getInstance().post(
                "https://api.shop.example/api/front/v1/user/order/checkOwnOrder",
                param, checkOwnOrderRequest);
    }

    @Override
    public void requestConsumeCashGift(String tradeParentId) {
        Map<String, String> param = new HashMap<>();
        // The trade parent id is sent under the key tradeId.
        param.put("tradeId", tradeParentId);
        HttpManager.getInstance().get(
                "https://api.shop.example/api/front/v1/user/crash/gift/consume",
                param, consumeRequest);
    }

    @Override
    public void requestOpenRedPacket(String tradeId, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put("tradeId", tradeId);
        params.put("amount", amount);
        HttpManager.getInstance().post("https://api.shop.example/api/front/v1/user/order/openRedPacket",
                params, openRedPacketRequest);
    }

    @Override
    public void onSuccess(OrderGroupInfo result) {
        // An unsuccessful result with a message is shown as a toast and reported as null, which
        // the presenter treats as an empty page. A null result, or one with no message, is
        // dropped: the presenter is not called, so onLoadFinished is not reached.
        if (result != null && result.isRequestSuccess()) {
            presenter.onOrderListResult(result);
        } else if (result != null && result.getMsg() != null) {
            ToastUtils.show(result.getMsg());
            presenter.onOrderListResult(null);
        }
    }

    @Override
    public void onRequestFailed(String error) {
        // Null takes the presenter's empty-page path, which also calls onLoadFinished to stop the
        // list's indicators.
        presenter.onOrderListResult(null);
        ToastUtils.show(error);
    }

    @Override
    public void onSuccess(ConsumeInfo result) {
        // Passes failed results on too; the view's onConsumeResult checks isRequestSuccess and the
        // code itself.
        if (result != null) {
            presenter.onConsumeResult(result);
        }
    }

    @Override
    public void onFailure(String error) {
        // Only shows the error; the presenter gets no call.
        ToastUtils.show(error);
    }

    @Override
    public void onSuccess(RedPacketInfo result) {
        // Only a successful result reaches the presenter. A failure shows its message if it is
        // non-empty, and nothing else happens.
        if (result != null && result.isRequestSuccess()) {
            presenter.onRedPacketResult(result);
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.show(result.getMsg());
        }
    }

    @Override
    public void onLoadError(String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onSuccess(CheckOwnOrderInfo result) {
        if (result != null && result.isRequestSuccess()) {
            // The one handler here that checks the presenter for null.
            if (presenter != null) {
                presenter.onCheckOwnOrderResult(result);
            }
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            ToastUtils.show(result.getMsg());
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(error);
    }
}
