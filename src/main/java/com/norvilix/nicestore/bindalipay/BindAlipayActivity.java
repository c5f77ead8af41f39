/*
 * Hosts the bind-Alipay screen. start builds the intent with a withdraw flag, initData reads it
 * back, and addFragment creates the form fragment, hands it the flag and wires both of its
 * presenters before adding it. The back button in the top bar closes the activity.
 */
package com.norvilix.nicestore.bindalipay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.mvp.verifycode.VerifyCodePresenterImpl;

/**
 * description ：绑定支付宝页面入口
 */
public class BindAlipayActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private TextView titleView;

    private boolean need2Withdraw;

    /**
     * Same as start(context, false), so after binding the fragment goes to the home screen instead
     * of the withdraw page.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean need2Withdraw) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        // The key must match the one read in initData. A missing extra reads as false.
        intent.putExtra("need2Withdraw", need2Withdraw);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_and_content;
    }

    @Override
    protected String getTitleText() {
        return "绑定支付宝";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.topBack);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.topTitle);
        titleView.setText("绑定支付宝账号");
    }

    @Override
    protected void initData() {
        // addFragment passes this flag on to the fragment, so it has to be read before
        // addFragment runs.
        this.need2Withdraw = getIntent().getBooleanExtra("need2Withdraw", false);
    }

    @Override
    protected void addFragment() {
        BindAlipayFragment fragment = new BindAlipayFragment();
        fragment.setNeedToWithdraw(need2Withdraw);
        // Neither presenter is stored in the activity. BindAlipayPresenterImpl's constructor calls
        // the fragment's setPresenter, so the fragment keeps that reference itself.
        new VerifyCodePresenterImpl(fragment);// 验证码
        new BindAlipayPresenterImpl(fragment);// 绑定支付宝
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }

    /**
     * Only backButton registers this listener, so any click that arrives here comes from the back
     * button.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
