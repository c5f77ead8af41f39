/*
 * Defines the view, presenter and model roles of the bind-Alipay flow. The view submits through
 * the presenter, the presenter hands the request to the model, and the model reports success
 * through onBindSuccess, which the presenter turns into showBindSuccess on the view.
 */
package com.norvilix.nicestore.bindalipay;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseModel;
import com.norvilix.nicestore.base.BaseView;

public interface BindAlipayContract {

    interface BindAlipayView extends BaseView {

        void setPresenter(BindAlipayPresenter presenter);

        void showBindSuccess();
    }

    interface BindAlipayPresenter extends BaseCallback {

        void bindAlipay(String alipayAccount, String name, String id, String verificationCode, String key);

        void onBindSuccess();

    }

    interface BindAlipayModel extends BaseModel<BindAlipayPresenter> {
        void bindAlipay(String alipayAccount, String name, String id, String verificationCode, String key);
    }
}
