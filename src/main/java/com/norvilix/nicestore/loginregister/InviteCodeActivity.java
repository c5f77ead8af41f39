/*
 * Hosts the invite-code entry screen: a top bar whose back button closes the activity, and an
 * InviteCodeFragment placed into the content container. The isNeed2DoAction extra is read into
 * needAction and handed both to the fragment and to a LoginPresenterImpl built around it. The
 * activity adds itself to ActivityRegistry while alive and removes itself in onDestroy.
 */
package com.norvilix.nicestore.loginregister;

import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.mvp.presenter.LoginPresenterImpl;
import com.norvilix.nicestore.util.ActivityRegistry;

public class InviteCodeActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private TextView titleView;
    private boolean needAction;

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.topBack);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.topTitle);
        titleView.setText("邀请码");
    }

    @Override
    protected void initData() {
        // A missing extra gives false. addFragment reads this field, so the intent's value reaches
        // the fragment only if initData has run before it.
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
        InviteCodeFragment fragment = new InviteCodeFragment();
        fragment.setNeedAction(needAction);
        new LoginPresenterImpl(fragment).setEventOnSuccess(needAction);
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
        return "邀请码输入页";
    }

    @Override
    protected String getRightTitle() {
        return null;
    }
}
