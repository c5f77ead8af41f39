package com.norvilix.nicestore.mvp.verifycode;

import com.norvilix.nicestore.bean.VerifyCodeInfo;

/**
 * SMS verification code request, shared by login, register and Alipay binding.
 */
public interface VerifyCodeContract {

    interface VerifyCodeView {
        void setPresenter(VerifyCodePresenter presenter);

        void onVerifyCodeResult(VerifyCodeInfo verifyCode);
    }

    interface VerifyCodePresenter {
        void requestVerifyCode(String phone, int type);

        void requestVerifyCode(String phone, int type, String isRegister);
    }
}
