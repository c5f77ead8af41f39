package com.norvilix.nicestore.withdraw;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseModel;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.WithdrawInfo;

/**
 * Wiring for the withdrawal screen. The model reports back through onWithdrawResult, which may
 * receive null when the server rejects the request or it fails.
 */
public interface WithdrawContract {
    interface WithdrawView extends BaseView {
        void setPresenter(WithdrawPresenter presenter);
        void showWithdrawResult(WithdrawInfo withdrawInfo);
    }

    interface WithdrawPresenter extends BaseCallback {
        void submitWithdraw(String amount, String alipayNo);
        void onWithdrawResult(WithdrawInfo withdrawInfo);
    }

    interface WithdrawModel extends BaseModel<WithdrawPresenter> {
        void submitWithdraw(String amount, String alipayNo);
    }
}
