/*
 * Hosts the registration screen and feeds it the invite code and needAction flag from the intent
 * built by start. addFragment puts a RegisterFragment with these values into the content container
 * and builds a LoginPresenterImpl and a VerifyCodePresenterImpl around it. The back button
 * finishes the activity, which stays in ActivityRegistry until onDestroy.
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

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private String inviteCode;
    private boolean needAction;
    private TextView titleView;

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.topBack);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.topTitle);
        titleView.setText("注册");
    }

    /**
     * All four values are stored as extras. InviteCodeFragment calls this with fromLogin false and
     * an empty entrance string.
     */
    public static void start(Context context, String code, boolean needAction, boolean fromLogin, String entrance) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("KEY_ENTRANCE", entrance);
        intent.putExtra("inviteCode", code);
        intent.putExtra("KEY_IS_FROM_LOGIN", fromLogin);
        intent.putExtra("isNeed2DoAction", needAction);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        ActivityRegistry.register(this);

        Intent intent = getIntent();
        // Without the extras, inviteCode is null and needAction is false. addFragment passes both
        // on unchanged, so it depends on this method having run first.
        inviteCode = intent.getStringExtra("inviteCode");
        needAction = intent.getBooleanExtra("isNeed2DoAction", false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }

    @Override
    protected void addFragment() {
        // The fragment receives its values before it is added to the container.
        RegisterFragment fragment = new RegisterFragment();
        fragment.setInviteCode(inviteCode);
        // needAction goes to the fragment as well as to the presenter's on-success flag.
        fragment.setNeedAction(needAction);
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
        return "注册页面";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }
}
