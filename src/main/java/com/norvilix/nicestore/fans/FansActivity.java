/*
 * Hosts FansFragment on a screen whose top bar has a back view that closes the activity and a
 * fixed title string. addFragment creates the fragment, constructs a UserGroupPresenterImpl around
 * it without keeping a reference here, and adds the fragment to the content container. The
 * fragment's data loading then goes through that presenter.
 */
package com.norvilix.nicestore.fans;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.mvp.presenter.UserGroupPresenterImpl;

public class FansActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private TextView titleView;

    public static void start(Context context) {
        Intent intent = new Intent(context, FansActivity.class);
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
        titleView.setText("我的战队");
    }

    @Override
    protected void addFragment() {
        FansFragment fansFragment = new FansFragment();
        new UserGroupPresenterImpl(fansFragment);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, fansFragment).commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * Only backButton has this listener, so each click it receives finishes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected String getTitleText() {
        return "我的战队";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }
}
