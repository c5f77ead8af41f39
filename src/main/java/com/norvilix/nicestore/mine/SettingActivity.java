/*
 * Settings screen: shows login and Alipay binding state, the app name and version, and entries for
 * profile, feedback, store rating, cache clearing, Alipay binding and login or logout. addFragment
 * wires everything: it registers with ActivityRegistry, takes a snapshot of the login state, draws
 * it through updateLoginState, sets the listeners and finally creates the login presenter. The
 * loggedIn snapshot decides what the login button does. dismissLoading re-reads the state and
 * redraws it after logout. onDestroy unregisters from ActivityRegistry.
 */
package com.norvilix.nicestore.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.base.ThreadUtils;
import com.norvilix.nicestore.bean.UserAccountInfo;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.mvp.presenter.LoginContract;
import com.norvilix.nicestore.mvp.presenter.LoginPresenterImpl;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ActivityRegistry;
import com.norvilix.nicestore.util.AppUtils;
import com.norvilix.nicestore.util.ToastUtils;

/**
 * 设置页
 */

public class SettingActivity extends BaseActivity implements LoginContract.LoginView {
    private TextView alipayStatusText;
    private TextView aboutText;
    private TextView versionText;
    private View userView;
    private View alipayButton;
    private View profileButton;
    private View feedbackButton;
    private View favouriteButton;
    private View clearButton;
    private Context context;
    private TextView loginButton;
    /**
     * Login state as of addFragment or the last dismissLoading; it decides the login button's
     * action and which section is visible, and may lag behind the live UserManager state.
     */
    private boolean loggedIn;
    /**
     * Created at the end of addFragment; the login button uses it only to quit the login.
     */
    private LoginContract.LoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        context = this;
        alipayStatusText = findViewById(R.id.tv_setting_alipay);
        aboutText = findViewById(R.id.tv_setting_about);
        versionText = findViewById(R.id.tv_setting_version);
        userView = findViewById(R.id.ly_setting_user);
        profileButton = findViewById(R.id.btn_setting_profile);
        alipayButton = findViewById(R.id.btn_setting_alipay);
        feedbackButton = findViewById(R.id.btn_setting_feedback);
        favouriteButton = findViewById(R.id.btn_setting_favourite);
        clearButton = findViewById(R.id.btn_setting_clear);
        loginButton = findViewById(R.id.btn_setting_login);
    }

    @Override
    protected void addFragment() {
        // Paired with the unregister call in onDestroy.
        ActivityRegistry.register(this);
        loggedIn = UserManager.getInstance().isLoggedIn();
        updateLoginState();

        aboutText.setText(getResources().getString(R.string.setting_about) + getResources().getString(R.string.app_name));
        versionText.setText(AppUtils.getVersionName(this));
        TextView topView = findViewById(R.id.topTitle);
        topView.setText(R.string.setting_title);

        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        profileButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, ProfileActivity.class);
                startActivity(intent);
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // 直接进入应用商店
                try {
                    // Opens this package's store listing. When no installed app handles the market
                    // scheme, startActivity throws and the catch shows a tip instead.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, getString(R.string.market_wrong_tips), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Glide clears its memory cache on the main thread but its disk cache must be
                // cleared off it, so the disk clear runs through ThreadUtils and the toast appears
                // only after it finishes.
                Glide.get(context).clearMemory();
                ThreadUtils.execute(new Runnable() {
                    @Override public void run() {
                        Glide.get(context).clearDiskCache();
                        ToastUtils.show(getString(R.string.clear_cache));
                    }
                });
            }
        });
        alipayButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Does nothing when logged out or already bound; only an unbound account opens the
                // binding screen.
                if (UserManager.getInstance().isLoggedIn()) {
                    // 没绑定支付宝
                    if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() != 1) {
                        BindAlipayActivity.start(SettingActivity.this);
                    }
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Acts on the snapshot, not on the live UserManager state.
                if (loggedIn) {
                    presenter.quitLogin();
                } else {
                    LoginActivity.start(SettingActivity.this);
                }
            }
        });

        presenter = new LoginPresenterImpl(this);
    }

    private void updateLoginState() {
        // When the snapshot says logged in, the user section and the logout label are shown. The
        // binding text is set from the live UserManager state, so if that reports logged out the
        // text keeps its previous value.
        if (loggedIn) {
            userView.setVisibility(View.VISIBLE);
            if (UserManager.getInstance().isLoggedIn()) {
                if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
                    alipayStatusText.setText("已绑定");
                } else {
                    alipayStatusText.setText("未绑定");
                }
            }

            loginButton.setText(R.string.setting_logout);
        } else {
            // In the logged-out state the user section is hidden and the binding text always reads
            // unbound.
            userView.setVisibility(View.GONE);
            alipayStatusText.setText("未绑定");
            loginButton.setText(R.string.setting_login);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getTitleText() {
        return "设置页";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void finishView() {

    }

    @Override
    public void dismissLoading() {
        // Handled as the end of logout: shows a toast, re-reads the login state from UserManager
        // and redraws the section and button from it.
        ToastUtils.show("退出登录");
        loggedIn = UserManager.getInstance().isLoggedIn();
        updateLoginState();
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {

    }

    @Override
    public void onNeedRegister() {

    }

    @Override
    public void onLoginSuccess(UserAccountInfo data) {

    }

    @Override
    public void onRegisterSuccess(UserAccountInfo data) {

    }
}
