/*
 * Drives the invite-mission screen: the user's balance, a fast-withdraw button, a withdraw button
 * and a WeChat share button. refreshBalance fills the balance and sets the fast button's mode from
 * UserManager's cached user data. It runs from initData and from each UserChangedEvent on the main
 * thread, in both cases only when the user is logged in and data is loaded. EventBus registration
 * starts in initViews and ends in onDestroy. When the fragment becomes visible to a logged-in
 * user, it asks its presenter to load the account.
 */
package com.norvilix.nicestore.mission;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.UserGroupInfo;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.dialog.WechatBindDialog;
import com.norvilix.nicestore.event.UserChangedEvent;
import com.norvilix.nicestore.mvp.presenter.UserGroupContract;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ShareUtils;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InviteMissionFragment extends BaseFragment implements View.OnClickListener, UserGroupContract.UserGroupView {
    private View backButton;
    private TextView titleView;

    private TextView balanceView;
    private TextView fastButton;
    private View wechatButton;
    private View withdrawButton;

    private UserGroupContract.UserGroupPresenter presenter;
    private WechatBindDialog addWechatDialog;

    /**
     * Starts true, so the fast button opens the WeChat dialog until refreshBalance reads status 2.
     */
    private boolean wechatBindRequired = true;

    @Override
    protected String getTitleText() {
        return "im";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_mission;
    }

    @Override
    protected void initViews() {
        backButton = rootView.findViewById(R.id.topBack);
        // With the back view hidden, this screen's top bar offers no back action.
        backButton.setVisibility(View.GONE);
        titleView = rootView.findViewById(R.id.topTitle);
        titleView.setText(R.string.invite_mission_title);
        titleView.setTextColor(Color.WHITE);
        View topBg = rootView.findViewById(R.id.topBg);
        topBg.setBackground(getResources().getDrawable(R.drawable.top_layout_gradient_shape));

        balanceView = rootView.findViewById(R.id.tv_invite_mission_balance);
        fastButton = rootView.findViewById(R.id.btn_invite_mission_fast);
        fastButton.setOnClickListener(this);
        withdrawButton = rootView.findViewById(R.id.btn_invite_mission_withdraw);
        withdrawButton.setOnClickListener(this);
        wechatButton = rootView.findViewById(R.id.btn_invite_mission_wechat);
        wechatButton.setOnClickListener(this);
        // Paired with the unregister in onDestroy, so events arrive from here until destruction,
        // whether or not the fragment is visible.
        EventBusHelper.register(this);
    }

    @Override
    protected void initData() {
        // refreshBalance reads getData without a null check, so callers test for login and
        // non-null data first.
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getData() != null) {
            refreshBalance();
        }
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Only a visible fragment with a logged-in user triggers loadAccount, and nothing happens
        // while no presenter has been set.
        if (isFragmentVisible() && UserManager.getInstance().isLoggedIn()) {
            if (presenter != null) {
                presenter.loadAccount();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent event) {
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getData() != null) {
            refreshBalance();
        }
    }

    /**
     * A null or empty balance shows as blank text. The status at position 5 sets the fast button:
     * 2 clears wechatBindRequired and shows the second label, 0 or 1 sets it and shows the first
     * label, and any other value, such as 3, leaves both as they were.
     */
    private void refreshBalance() {
        String balance = "";
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getData().getBalance())) {
            balance = UserManager.getInstance().getUserInfo().getData().getBalance();
        }
        balanceView.setText(balance);
        int status = UserManager.getInstance().getUserInfo().getData().getIntAtUserStatusPosition(5);
        if (status == 2) {
            wechatBindRequired = false;
            fastButton.setText(R.string.invite_mission_withdraw_2);
        } else if (status == 0 || status == 1) {
            wechatBindRequired = true;
            fastButton.setText(R.string.invite_mission_withdraw_1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite_mission_fast: {
                // The event is tracked at the end of every path. Its value is "1" after the dialog
                // is shown and "2" after withdrawal opens, and it stays unset when Alipay binding
                // opens or the user is logged out.
                AnalyticsEvent event = new AnalyticsEvent("taskpage_cash_click");
                if (wechatBindRequired) {
                    // The dialog is created on the first click and reused on later ones.
                    if (addWechatDialog == null) {
                        addWechatDialog = new WechatBindDialog(getActivity());
                    }
                    addWechatDialog.show();
                    Analytics.track("popup_addwechat_show");
                    event.value = "1";
                } else {
                    if (UserManager.getInstance().isLoggedIn()) {
                        // An Alipay status of 1 leads to withdrawal, and any other value opens the
                        // binding screen with true as its flag.
                        if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
                            WithdrawActivity.start(getActivity());
                            event.value = "2";
                        } else {
                            BindAlipayActivity.start(getActivity(), true);
                        }
                    }
                }
                Analytics.track(event);
            }
            break;
            case R.id.btn_invite_mission_withdraw:
                // Uses the same Alipay routing as the fast button, without the WeChat gate or an
                // analytics event; a logged-out user gets no response.
                if (UserManager.getInstance().isLoggedIn()) {
                    if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
                        WithdrawActivity.start(getActivity());
                    } else {
                        BindAlipayActivity.start(getActivity(), true);
                    }
                }
                break;
            case R.id.btn_invite_mission_wechat: {
                // The config text is a format pattern that takes the invite number as its
                // argument. Literal backslash-n pairs become real line breaks before formatting.
                // With empty text, or before the user's data is loaded, the button does nothing.
                if (!TextUtils.isEmpty(ConfigManager.getInstance().getConfig().redirectWechatText)
                        && UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUserInfo().getData() != null) {
                    String shareText = String.format(ConfigManager.getInstance().getConfig().redirectWechatText.replace("\\n", "\n"),
                            UserManager.getInstance().getUserInfo().getData().getInviteNum());
                    // An empty Uri list is passed, so only the text is handed to ShareUtils.
                    ShareUtils.share(new ArrayList<Uri>(), shareText);
                    Analytics.track("taskpage_share_clcik");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setPresenter(UserGroupContract.UserGroupPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Group and user results are not used by this screen, which takes its balance from
     * UserManager.
     */
    @Override
    public void showGroups(UserGroupInfo groupInfo) {

    }

    @Override
    public void showUser(UserInfo user) {

    }

    @Override
    public void onLoadFinished() {
    }
}
