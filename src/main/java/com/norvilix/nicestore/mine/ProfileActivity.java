/*
 * Shows the cached user's avatar, nickname and phone number from UserManager on a read-only
 * profile screen. All the filling happens in addFragment; initData is left empty.
 */
package com.norvilix.nicestore.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ImageLoader;

/**
 * 个人信息页
 */

public class ProfileActivity extends BaseActivity {

    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView numberText;

    @Override protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override protected void initViews() {
        avatarImage = findViewById(R.id.iv_profile_img);
        nicknameText = findViewById(R.id.tv_profile_nickname);
        numberText = findViewById(R.id.tv_profile_number);
    }

    @Override protected void addFragment() {
        TextView topView = findViewById(R.id.topTitle);
        topView.setText(R.string.setting_profile);

        // Reads the cached user payload. When it is null the method returns before filling any
        // view or wiring the back button.
        UserInfo.UserData data = UserManager.getInstance().getUserInfo().getData();
        if (data == null) {
            return;
        }
        String avatarUrl = UserManager.getInstance().getUserInfo().getData().getAvatar();
        // An empty or null avatar URL falls back to the bundled default image instead of starting
        // a load.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.load(this, avatarImage, avatarUrl);
        } else {
            ImageLoader.loadResource(this, avatarImage, R.mipmap.icon_profile_img_default);
        }
        numberText.setText(data.getPhone());
        nicknameText.setText(data.getNick());

        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    @Override protected void initData() {

    }

    @Override protected String getTitleText() {
        return "个人资料页面";
    }

    @Override protected String getRightTitle() {
        return "";
    }
}
