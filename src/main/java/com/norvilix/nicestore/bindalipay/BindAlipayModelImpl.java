/*
 * Sends the bind request and turns its reply into presenter calls, toasts and analytics events.
 * The BaseInfoCallback built in the constructor routes the HTTP result back into onSuccess or
 * onError. The presenter must be set before a reply arrives, because onSuccess calls it without a
 * null check.
 */
package com.norvilix.nicestore.bindalipay;

import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.BaseInfoCallback;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * description ：绑定支付宝
 */
public class BindAlipayModelImpl implements BindAlipayContract.BindAlipayModel, BaseInfoCallback.BaseInfoListener {
    private BaseInfoCallback requestHelper;
    private BindAlipayContract.BindAlipayPresenter presenter;

    public BindAlipayModelImpl() {
        this.requestHelper = new BaseInfoCallback(this);
    }

    @Override
    public void bindAlipay(String alipayAccount, String name, String id, String verificationCode, String key) {
        // The five values go out as form fields under these exact keys, and a null argument is
        // stored as a null value in the map.
        Map<String, String> params = new HashMap<>();
        params.put("accountNo", alipayAccount);
        params.put("name", name);
        params.put("verificationId", id);
        params.put("verificationCode", verificationCode);
        params.put("verificationKey", key);

        HttpManager.getInstance().post("https://shop-api.example/api/front/v1.1/user/bindingAlipay", params, requestHelper);
    }

    @Override
    public void setPresenter(BindAlipayContract.BindAlipayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseInfo data) {
        // There are three outcomes. Success calls the presenter and then logs success; a failure
        // with a message toasts and logs it; a null reply, or a failure without a message, does
        // nothing visible.
        if (data != null && data.isRequestSuccess()) {
            presenter.onBindSuccess();
            Analytics.track("mine_binding_success");// 数据统计
        } else if (data != null && data.getMsg() != null) {
            ToastUtils.show(data.getMsg());

            AnalyticsEvent event = new AnalyticsEvent("mine_binding_failure");// 数据统计
            event.value = data.getMsg();
            Analytics.track(event);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);

        AnalyticsEvent event = new AnalyticsEvent("mine_binding_failure");// 数据统计
        event.value = msg;
        Analytics.track(event);
    }
}
