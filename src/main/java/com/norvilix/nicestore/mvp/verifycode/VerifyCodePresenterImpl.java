/*
 * Sends SMS verification code requests as form POSTs and reports each parsed reply to the view. A
 * single VerifyCodeCallback made in the constructor serves every request. A reply marked as failed
 * shows its message, if it has one, and is still passed to the view. Network and parse errors only
 * show a toast and never reach the view.
 */
package com.norvilix.nicestore.mvp.verifycode;

import com.norvilix.nicestore.bean.VerifyCodeInfo;
import com.norvilix.nicestore.callback.VerifyCodeCallback;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests the SMS code and hands every reply to the view.
 */
public class VerifyCodePresenterImpl implements VerifyCodeContract.VerifyCodePresenter, VerifyCodeCallback.VerifyCodeListener {
    private final VerifyCodeContract.VerifyCodeView view;
    private final VerifyCodeCallback callback;

    public VerifyCodePresenterImpl(VerifyCodeContract.VerifyCodeView view) {
        this.view = view;
        this.view.setPresenter(this);
        callback = new VerifyCodeCallback(this);
    }

    @Override
    public void requestVerifyCode(String phone, int type) {
        // The two-argument form leaves isRegister out of the body entirely instead of sending it
        // empty.
        requestVerifyCode(phone, type, null);
    }

    @Override
    public void requestVerifyCode(String phone, int type, String isRegister) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // type is sent as its decimal string, so 2 becomes "2".
        params.put("type", String.valueOf(type));
        if (isRegister != null) {
            params.put("isRegister", isRegister);
        }
        HttpManager.getInstance().post("https://service.example/api/admin/v1/account/sendVerificationCode", params, callback);
    }

    @Override
    public void onSuccess(VerifyCodeInfo verifyCodeInfo) {
        if (verifyCodeInfo != null && !verifyCodeInfo.isRequestSuccess() && verifyCodeInfo.getMsg() != null) {
            ToastUtils.show(verifyCodeInfo.getMsg());
        }
        // The view gets every reply, successful or not, and must check isRequestSuccess itself; a
        // null reply is passed on as it is.
        view.onVerifyCodeResult(verifyCodeInfo);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(msg);
    }
}
