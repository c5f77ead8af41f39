/*
 * Static event page whose only actions are going back and opening InvitationActivity, which holds
 * the invite number and share button; it loads no data.
 */
package com.norvilix.nicestore.mine;

import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;

/**
 * 邀请活动: the event's rules and a button to the invite page.
 */
public class InvitationEventActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_event;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText("邀请活动");
        // Back simply closes this screen and passes no result to the caller.
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_invitation_event_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the invite page on top, so back from there returns here.
                InvitationActivity.start(InvitationEventActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getTitleText() {
        return "邀请活动页面";
    }
}
