/*
 * Shows the signed-in user's account summary (avatar, nickname, invite code, balance, expected
 * income, reward line and VIP level) and sends taps on its entries to other screens. On creation,
 * initData subscribes to the event bus and renders the user cached in UserManager through
 * showUser. Later reloads go through the presenter injected by setPresenter: loadAccount is
 * requested when the page becomes visible and when a RefreshEvent or RewardEvent arrives, and only
 * while the app user is logged in. showUser is the view callback that renders a UserInfo. The bus
 * subscription is taken in initData and released in onPageDestroy.
 */
package com.norvilix.nicestore.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.alibc.AlibcTradeManager;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.base.LoginHelper;
import com.norvilix.nicestore.bean.UserGroupInfo;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.dialog.RewardDescDialog;
import com.norvilix.nicestore.dialog.RewardDialog;
import com.norvilix.nicestore.event.RefreshEvent;
import com.norvilix.nicestore.event.RewardEvent;
import com.norvilix.nicestore.fans.FansActivity;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.income.IncomeActivity;
import com.norvilix.nicestore.mine.cart.CartCouponActivity;
import com.norvilix.nicestore.mvp.presenter.UserGroupContract;
import com.norvilix.nicestore.push.PushListActivity;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ClipboardUtils;
import com.norvilix.nicestore.util.ImageLoader;
import com.norvilix.nicestore.util.ToastUtils;
import com.norvilix.nicestore.webview.NiceStoreWebView;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 「我的」页面
 */

public class MineFragment extends BaseFragment implements View.OnClickListener, UserGroupContract.UserGroupView {

    private TextView nicknameText;
    private TextView levelText;
    private TextView levelUpText;
    private TextView inviteCodeText;
    private TextView inviteCodeCopyText;
    private ImageView updateLevelImage;
    private ImageView userImage;
    /**
     * Set from the last user data that showUser rendered, so the copy button can use it; it stays
     * null until showUser gets a non-null payload.
     */
    private String inviteCode;
    private ImageView settingImage;
    private TextView balanceText;
    private TextView withdrawText;
    private TextView monthExpectText;
    private TextView todayExpectText;
    private TextView lastExpectText;
    private View moneyBgView;
    private ImageView incomeDetailImage;
    private TextView messageText;
    private TextView orderText;
    private TextView cartText;
    private TextView fansText;
    private TextView inviteText;
    private TextView collectText;
    /**
     * Guards the one-time LoginHelper call in onVisible. It is cleared only after a visible,
     * logged-in refresh with a presenter present, so visits while logged out or before
     * setPresenter leave it set.
     */
    private boolean firstLoad = true;
    /**
     * Injected through setPresenter. While it is null, onVisible and both event handlers skip the
     * reload, and RewardEvent also shows no dialog.
     */
    private UserGroupContract.UserGroupPresenter presenter;
    private TextView rewardText;
    private View rewardDescButton;
    private ImageView inviteFriendImage; // 点击邀请好友 切换到任务页

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // Binds every view that showUser and onClick read, so this must run before either of them.
        // The setting icon's listener is attached in initData instead of here.
        userImage = rootView.findViewById(R.id.userImage);
        userImage.setOnClickListener(this);
        nicknameText = rootView.findViewById(R.id.userNickname);
        levelText = rootView.findViewById(R.id.userLevel);
        levelUpText = rootView.findViewById(R.id.userLevelUp);
        levelUpText.setOnClickListener(this);
        levelText.setOnClickListener(this);
        inviteCodeText = rootView.findViewById(R.id.userInviteCode);
        inviteCodeCopyText = rootView.findViewById(R.id.userInviteCodeCopy);
        inviteCodeCopyText.setOnClickListener(this);
        settingImage = rootView.findViewById(R.id.mineSetting);
        balanceText = rootView.findViewById(R.id.remainderNum);
        withdrawText = rootView.findViewById(R.id.withdrawMoney);
        withdrawText.setOnClickListener(this);
        monthExpectText = rootView.findViewById(R.id.monthExpectNum);
        todayExpectText = rootView.findViewById(R.id.todayExpectNum);
        lastExpectText = rootView.findViewById(R.id.lastExpectNum);
        incomeDetailImage = rootView.findViewById(R.id.goIncomeDetail);
        incomeDetailImage.setOnClickListener(this);
        moneyBgView = rootView.findViewById(R.id.moneyBg);
        moneyBgView.setOnClickListener(this);
        messageText = rootView.findViewById(R.id.messageOption);
        messageText.setOnClickListener(this);
        orderText = rootView.findViewById(R.id.orderOption);
        orderText.setOnClickListener(this);
        cartText = rootView.findViewById(R.id.cartOption);
        cartText.setOnClickListener(this);
        fansText = rootView.findViewById(R.id.fansOption);
        fansText.setOnClickListener(this);
        inviteText = rootView.findViewById(R.id.inviteOption);
        inviteText.setOnClickListener(this);
        collectText = rootView.findViewById(R.id.collectOption);
        collectText.setOnClickListener(this);
        inviteFriendImage = rootView.findViewById(R.id.inviteFriendImage);
        inviteFriendImage.setOnClickListener(this);
        rewardText = rootView.findViewById(R.id.tv_mine_reward);
        rewardDescButton = rootView.findViewById(R.id.btn_mine_reward_desc);
        rewardDescButton.setOnClickListener(this);
        updateLevelImage = rootView.findViewById(R.id.updateLevel);
        updateLevelImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Subscribes the two onEvent handlers below; onPageDestroy undoes this.
        EventBusHelper.register(this);
        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), SettingActivity.class);
                getContext().startActivity(intent);
            }
        });
        // 初始化数据
        showUser(UserManager.getInstance().getUserInfo());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only when the fragment is really visible and the app user is logged in. Every
        // such visit requests a fresh account, not just the first one.
        if (isFragmentVisible()) {
            // 仅在已登录时刷新
            if (!UserManager.getInstance().isLoggedIn()) {
                return;
            }
            // 刷新数据
            if (presenter != null) {
                presenter.loadAccount();
                if (firstLoad) {
                    firstLoad = false;
                    // Runs once per fragment instance, right after the first reload request; the
                    // activity and the code 1002 are passed on as they are.
                    LoginHelper.getInstance().handle(getActivity(), 1002);
                }
            }
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Releases the subscription taken in initData so bus events stop reaching a destroyed
        // page.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Applies the same login and presenter checks as onVisible but has no visibility check, so
        // a refresh event reloads the account even while the page is hidden.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        if (presenter != null) {
            presenter.loadAccount();
        }
    }

    // 奖励金活动加载处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RewardEvent event) {
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }
        // The dialog is shown only when a presenter exists, together with the reload. Its amount
        // comes straight from the event, not from the reloaded account data.
        if (presenter != null) {
            presenter.loadAccount();
            RewardDialog rewardDialog = new RewardDialog(getActivity(), false);
            rewardDialog.setAmount(event.reward);
            rewardDialog.show();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void setPresenter(UserGroupContract.UserGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUser(UserInfo userInfo) {
        // A missing response or payload is ignored, which leaves the previously rendered values on
        // screen.
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }

        UserInfo.UserData data = userInfo.getData();
        inviteCode = data.getInviteNum();
        ImageLoader.loadUrlWithDefault(getActivity(), userImage, data.getAvatar(), R.mipmap.icon_profile_img_default);
        nicknameText.setText(data.getNick());
        inviteCodeText.setText("邀请码：" + inviteCode);
        balanceText.setText(data.getBalance());
        // A positive gift is inserted as a string into the mine_invite_reward format, so a gift of
        // 5 fills the placeholder with "5". Zero or less clears the text and hides the explanation
        // button with INVISIBLE, which keeps its layout space.
        if (data.getCrashGift() > 0) {
            rewardText.setText(String.format(getString(R.string.mine_invite_reward), data.getCrashGift() + ""));
            rewardDescButton.setVisibility(View.VISIBLE);
        } else {
            rewardText.setText("");
            rewardDescButton.setVisibility(View.INVISIBLE);
        }
        // Income values are shown in their plain string form, with no currency formatting.
        monthExpectText.setText(String.valueOf(data.getAccruedIncome()));
        todayExpectText.setText(String.valueOf(data.getTodayAccruedIncome()));
        lastExpectText.setText(data.getLastAccruedIncome() + "");
        // VIP users see the level-up label but not the level label or the upgrade icon; other
        // users see the reverse. Exactly one of the two labels is visible after this.
        if (data.isUserVip()) {
            levelText.setVisibility(View.GONE);
            levelUpText.setVisibility(View.VISIBLE);
            updateLevelImage.setVisibility(View.GONE);
        } else {
            levelText.setVisibility(View.VISIBLE);
            levelUpText.setVisibility(View.GONE);
            updateLevelImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGroups(UserGroupInfo groups) {

    }

    @Override
    public void onClick(View view) {
        // Marketplace session state, separate from the app's own UserManager login. Only the order
        // and cart entries check it.
        boolean isLogin = AlibcTradeManager.getInstance().isLoggedIn();
        switch (view.getId()) {
            case R.id.btn_mine_reward_desc:
                // 奖励说明
                new RewardDescDialog(getActivity(), true).show();
                break;
            case R.id.moneyBg:
            case R.id.goIncomeDetail:
                Analytics.track("mine_income_click");
                // 查看收益详情
                IncomeActivity.start(getActivity());
                break;
            case R.id.inviteFriendImage:
            case R.id.inviteOption:
                // 邀请好友
                HomeActivity.startWithExtra(getActivity(), "KEY_SWITCH_TO_INVITE_MISSION", true);
                break;
            case R.id.userInviteCodeCopy:
                // 复制邀请码到粘贴板
                if (!TextUtils.isEmpty(inviteCode)) {
                    ClipboardUtils.copy(inviteCode);
                    ToastUtils.show("复制成功");
                }
                break;
            case R.id.userLevel:
                // 跳转到升级页面
                if (UserManager.getInstance().isLoggedIn()) {
                    Analytics.track("mine_upgrade_click");
                    NiceStoreWebView.start(getActivity(),
                            "https://shop-h5.example/memberApply?platForm=Android&token="
                            + UserManager.getInstance().getToken());
                }
                break;
            case R.id.withdrawMoney:
                // 提现，未绑定支付宝时先跳转到绑定页面
                if (UserManager.getInstance().isLoggedIn()) {
                    // 已绑定
                    if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
                        WithdrawActivity.start(getActivity());
                    } else {
                        // 未绑定支付宝
                        BindAlipayActivity.start(getActivity(), true);
                    }
                }
                break;
            case R.id.messageOption:
                // 历史消息
                Analytics.track("mine_message_click");
                PushListActivity.start(getActivity());
                break;
            case R.id.updateLevel:
                // 跳转网页
                NiceStoreWebView.start(getActivity(),
                        "https://shop-h5.example/memberApply?platForm=Android&token="
                        + UserManager.getInstance().getToken());
                break;
            case R.id.orderOption:
                Analytics.track("mine_tb_order_click");
                // 我的订单
                if (!isLogin) {
                    AlibcTradeManager.getInstance().login();
                    break;
                }
                AlibcTradeManager.getInstance().openMyOrders(getActivity());
                break;
            case R.id.cartOption:
                // 购物车
                if (!isLogin) {
                    AlibcTradeManager.getInstance().login();
                    break;
                }
                // The cart coupon screen is reached only with a marketplace session; otherwise the
                // branch above starts the login and stops.
                Intent intent = new Intent();
                intent.setClass(getActivity(), CartCouponActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.fansOption:
                // 我的粉丝
                Analytics.track("mine_team_click");
                FansActivity.start(getActivity());
                break;
            default:
                break;
        }
    }
}
