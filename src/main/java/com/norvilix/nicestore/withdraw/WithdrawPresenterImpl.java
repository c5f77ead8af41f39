/*
 * Sits between the fragment and WithdrawModelImpl. Its constructor registers itself with the view
 * and then creates and wires its own model, so constructing it is all the setup needed.
 * submitWithdraw passes straight to the model, and results come back through onWithdrawResult.
 */
package com.norvilix.nicestore.withdraw;

import com.norvilix.nicestore.bean.WithdrawInfo;

public class WithdrawPresenterImpl implements WithdrawContract.WithdrawPresenter {

    private final WithdrawContract.WithdrawView view;
    private WithdrawContract.WithdrawModel model;

    public WithdrawPresenterImpl(WithdrawContract.WithdrawView view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new WithdrawModelImpl();
        model.setPresenter(this);
    }

    @Override
    public void submitWithdraw(String amount, String alipay) {
        model.submitWithdraw(amount, alipay);
    }

    @Override
    public void onWithdrawResult(WithdrawInfo withdrawInfo) {
        // A null result is not shown, but the loading state is cleared either way through
        // onLoadFinished.
        if (withdrawInfo != null) {
            view.showWithdrawResult(withdrawInfo);
        }

        view.onLoadFinished();
    }

    @Override
    public void destroy() {

    }
}
