/*
 * Starts and hosts the login screen. The static start methods build the intent, and the activity
 * puts a LoginFragment into its content container, with both a LoginPresenterImpl and a
 * VerifyCodePresenterImpl built around that fragment. The back button finishes the activity, which
 * stays registered in ActivityRegistry until onDestroy.
 */
package com.norvilix.nicestore.loginregister;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.mvp.presenter.LoginPresenterImpl;
import com.norvilix.nicestore.mvp.verifycode.VerifyCodePresenterImpl;
import com.norvilix.nicestore.util.ActivityRegistry;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private TextView titleView;
    private boolean needAction;

    /**
     * The shorter overloads pass false for each flag they omit, so start(context) opens login with
     * needAction and fromRegister both false.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean needAction) {
        start(context, needAction, false);
    }

    public static void start(Context context, boolean needAction, boolean fromRegister) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isNeed2DoAction", needAction);
        intent.putExtra("KEY_IS_FROM_REGISTER", fromRegister);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.topBack);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.topTitle);
        titleView.setText("登录");
    }

    @Override
    protected void initData() {
        // This is the same key that start writes and that the invite-code and register screens
        // also read. A missing extra gives false.
        needAction = getIntent().getBooleanExtra("isNeed2DoAction", false);

        ActivityRegistry.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }

    @Override
    protected void addFragment() {
        LoginFragment fragment = new LoginFragment();
        fragment.setNeedAction(needAction);
        // The same flag goes to the fragment and, through setEventOnSuccess, to the presenter.
        // Both presenters take the same fragment as their view.
        new LoginPresenterImpl(fragment).setEventOnSuccess(needAction);
        new VerifyCodePresenterImpl(fragment);
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_and_content;
    }

    @Override
    protected String getTitleText() {
        return "登录页面";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }
}
