/*
 * Connects the bind form to the model. The constructor attaches itself to the view and to a new
 * model, bindAlipay passes the form values straight through, and onBindSuccess forwards to the
 * view only while one is attached.
 */
package com.norvilix.nicestore.bindalipay;

public class BindAlipayPresenterImpl implements BindAlipayContract.BindAlipayPresenter {
    private BindAlipayContract.BindAlipayView view;
    private BindAlipayContract.BindAlipayModel model;

    public BindAlipayPresenterImpl(BindAlipayContract.BindAlipayView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new BindAlipayModelImpl();
        this.model.setPresenter(this);
    }

    @Override
    public void bindAlipay(String alipayAccount, String name, String id, String verificationCode, String key) {
        model.bindAlipay(alipayAccount, name, id, verificationCode, key);
    }

    @Override
    public void onBindSuccess() {
        if (view != null) {
            view.showBindSuccess();
        }
    }

    /**
     * Detaches the view, so a reply that comes after the screen is gone reaches no one.
     */
    @Override
    public void destroy() {
        view = null;
    }
}
