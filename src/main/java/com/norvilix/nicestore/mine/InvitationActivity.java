/*
 * Shows the logged-in user's invite number and shares it as a text message. initData copies the
 * number from UserManager, and initViews shows it and builds the share text from it.
 */
package com.norvilix.nicestore.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ShareUtils;

import java.util.ArrayList;

/**
 * 邀请好友 (the native page, used when the config has no h5 url): the user's invite number and a
 * share button.
 */
public class InvitationActivity extends BaseActivity {
    /**
     * Starts empty, so the label and share text show no number when the user info has no data.
     */
    private String inviteNum = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, InvitationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initData() {
        if (UserManager.getInstance().getUserInfo().getData() != null) {
            inviteNum = UserManager.getInstance().getUserInfo().getData().getInviteNum();
        }
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText("邀请好友");
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_invitation_code)).setText(inviteNum);
        findViewById(R.id.btn_invitation_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares only text: the Uri list is empty, and the message ends with the invite
                // number, which is empty when none was found.
                ShareUtils.share(new ArrayList<Uri>(),
                        "我在用" + getString(R.string.app_name) + "领券购物，注册时填写我的邀请码：" + inviteNum);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "邀请好友页面";
    }
}
