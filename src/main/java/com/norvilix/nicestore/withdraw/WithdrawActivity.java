/*
 * Hosts the withdrawal screen in a shared layout with a top bar and a content area. The top bar's
 * back control closes the activity, and a WithdrawFragment fills the content container. Before the
 * fragment is added, a WithdrawPresenterImpl is built around it; that presenter hands itself to
 * the fragment and creates its own model.
 */
package com.norvilix.nicestore.withdraw;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;
    private TextView titleView;

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing instance forward and removes activities
        // above it, instead of stacking a second withdrawal screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_and_content;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.topBack);
        backButton.setOnClickListener(this);

        titleView = findViewById(R.id.topTitle);
        titleView.setText("提现");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addFragment() {
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        new WithdrawPresenterImpl(withdrawFragment); //初始化P
        getSupportFragmentManager().beginTransaction().add(R.id.content, withdrawFragment).commit();

    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here means close.
        finish();
    }

    @Override
    protected String getTitleText() {
        return "提现界面";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }
}
