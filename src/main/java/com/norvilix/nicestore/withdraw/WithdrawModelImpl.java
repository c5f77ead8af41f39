/*
 * Sends a withdrawal through HttpManager as a POST with params amount and alipayNo, and its
 * WithdrawCallback reports the reply back to this model. A successful reply is forwarded to the
 * presenter, then a refresh event and a withdraw-success event are posted. A rejected reply with a
 * message is toasted and forwarded as null, and errors are toasted and forwarded as null.
 * setPresenter must run before any reply arrives because each branch calls presenter.
 */
package com.norvilix.nicestore.withdraw;

import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.WithdrawInfo;
import com.norvilix.nicestore.event.RefreshEvent;
import com.norvilix.nicestore.event.WithdrawSuccessEvent;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.WithdrawCallback;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class WithdrawModelImpl implements WithdrawCallback.WithdrawListener, WithdrawContract.WithdrawModel {
    private WithdrawContract.WithdrawPresenter presenter;
    /**
     * Built once with this model as listener and reused for every submit.
     */
    private WithdrawCallback requestCallback = new WithdrawCallback(this); //将当前Model关联到callback

    @Override
    public void submitWithdraw(String amount, String alipayNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("amount", amount);
        params.put("alipayNo", alipayNo);

        HttpManager.getInstance().post("https://api.shop.example/api/front/v1.2/user/withdrawDeposit", params, requestCallback);
    }

    @Override
    public void setPresenter(WithdrawContract.WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(WithdrawInfo withdrawInfo) {
        if (withdrawInfo != null && withdrawInfo.isRequestSuccess()) {
            presenter.onWithdrawResult(withdrawInfo);
            EventBusHelper.post(new RefreshEvent());
            EventBusHelper.post(new WithdrawSuccessEvent());
        } else if (withdrawInfo != null && withdrawInfo.getMsg() != null) {
            ToastUtils.show(withdrawInfo.getMsg());

            presenter.onWithdrawResult(null);
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(error);
        presenter.onWithdrawResult(null);
    }
}
