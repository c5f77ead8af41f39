/*
 * Hosts the app's main screen: a ViewPager of four lazily loaded fragments (shopping, invite
 * missions, orders, mine) kept in step with a bottom RadioGroup dock. initData builds the
 * dock-id-to-page map, addFragment fills the pager and selects page 0, and initViews wires
 * listeners and applies extras from the launching Intent. handleIntent reads dockbarIndexMap, so
 * initData must have run before it. Checking a dock radio moves the pager, and a page change
 * checks the matching radio, so the two stay in sync both ways. Pages after the first need a
 * login, and EventBus events reset the pager on logout and store the exclusive flag when the user
 * changes.
 */
package com.norvilix.nicestore.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseGroupActivity;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.base.TabPagerAdapter;
import com.norvilix.nicestore.base.config.AppSettings;
import com.norvilix.nicestore.bean.DispatchEventInfo;
import com.norvilix.nicestore.bean.PushInfoBean;
import com.norvilix.nicestore.dialog.ClipboardDialog;
import com.norvilix.nicestore.event.RefreshEvent;
import com.norvilix.nicestore.event.UserChangedEvent;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.mine.MineFragment;
import com.norvilix.nicestore.mission.InviteMissionFragment;
import com.norvilix.nicestore.mvp.dispatch.DispatchContract.DispatchView;
import com.norvilix.nicestore.mvp.dispatch.DispatchContract.DispatchPresenter;
import com.norvilix.nicestore.mvp.dispatch.DispatchEventPresenter;
import com.norvilix.nicestore.mvp.list.ListPresenter;
import com.norvilix.nicestore.mvp.presenter.UserGroupPresenterImpl;
import com.norvilix.nicestore.order.GroupOrderFragment;
import com.norvilix.nicestore.push.NicePushManager;
import com.norvilix.nicestore.search.SearchActivity;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.SessionManager;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class HomeActivity extends BaseGroupActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, DispatchView {

    private TabPagerAdapter pagerAdapter;
    private ViewPager contentPager;
    private RadioGroup dockbarGroup;
    /**
     * Found in initViews and hidden there right away.
     */
    private View exclusiveButton;
    private Map<Integer, Integer> dockbarIndexMap;
    private SessionManager sessionManager;
    private DispatchPresenter presenter;

    /**
     * Created on the first showClipboard and reused afterwards; clipboardText holds the latest
     * text so the search listener reads the newest value when clicked.
     */
    private ClipboardDialog clipboardDialog;
    private String clipboardText;

    /**
     * With CLEAR_TOP and SINGLE_TOP, a running HomeActivity is brought forward, activities above
     * it are cleared, and the intent arrives through onNewIntent rather than creating a new
     * instance.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus one boolean extra; handleIntent acts only on the KEY_SWITCH_TO_* keys,
     * and only when their value is true.
     */
    public static void startWithExtra(Context context, String extraKey, boolean extraValue) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(extraKey, extraValue);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; the @Subscribe methods receive events
        // only between the two.
        EventBusHelper.register(this);
        initGroup();
        contentPager = findViewById(R.id.contentViewPager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        contentPager.setAdapter(pagerAdapter);
        // The activity listens to its own pager, so swipes reach onPageSelected and update the
        // dock.
        contentPager.addOnPageChangeListener(this);
        dockbarGroup = findViewById(R.id.dockbarLayout);
        exclusiveButton = findViewById(R.id.btn_home_exclusive);
        dockbarGroup.setOnCheckedChangeListener(this);
        handleIntent(getIntent());
        //首页隐藏专享进入
        hideExclusiveButton();

        // Page 0 is the starting page, so analytics starts on its title.
        Analytics.setCurrentPage(getPageTitle(0));
    }

    /**
     * 隐藏专享按钮
     */
    private void hideExclusiveButton() {
        exclusiveButton.setVisibility(View.GONE);
    }

    /**
     * A push payload is opened first, then each true switch flag selects its page; if several are
     * true the last checked wins, so KEY_SWITCH_TO_INVITE_MISSION beats home, which beats order.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) return;
        PushInfoBean pushInfo = (PushInfoBean) bundle.getSerializable("KEY_PUSH_DATA");
        if (pushInfo != null) {
            NicePushManager.openPushTarget(this, pushInfo);
        }
        if (bundle.getBoolean("KEY_SWITCH_TO_ORDER", false)) {
            int index = dockbarIndexMap.get(R.id.order_dockbar);
            onPageSelected(index);
        }
        if (bundle.getBoolean("KEY_SWITCH_TO_HOME", false)) {
            int index = dockbarIndexMap.get(R.id.home_dockbar);
            onPageSelected(index);
        }
        if (bundle.getBoolean("KEY_SWITCH_TO_INVITE_MISSION", false)) {
            // The invite mission fragment sits at pager index 1, the slot keyed by search_dockbar.
            int index = dockbarIndexMap.get(R.id.search_dockbar);
            onPageSelected(index);
        }
    }

    @Override
    protected void initData() {
        // Keys are dock radio ids and values are pager indexes. The indexes must match the order
        // fragments are added in addFragment and the child order in dockbarLayout, since
        // onPageSelected uses the index as a child position.
        dockbarIndexMap = new HashMap<>();
        dockbarIndexMap.put(R.id.home_dockbar, 0);
        dockbarIndexMap.put(R.id.search_dockbar, 1);
        dockbarIndexMap.put(R.id.order_dockbar, 2);
        dockbarIndexMap.put(R.id.mine_dockbar, 3);

        sessionManager = SessionManager.getInstance();
        sessionManager.init();
        // showClipboard and the other DispatchView methods below are this activity's side of the
        // presenter.
        presenter = new DispatchEventPresenter(this, this);
    }

    @Override
    protected void addFragment() {
        //主页
        HomeFragment homeFragment = new HomeFragment();
        // HomePresenter's constructor attaches itself to the fragment through setPresenter, so
        // these new objects need no field here.
        homeFragment.setLazyLoad(true);
        new HomePresenter(homeFragment);
        new ListPresenter(homeFragment);
        fragments.add(homeFragment);

        //任务页
        InviteMissionFragment inviteMissionFragment = new InviteMissionFragment();
        inviteMissionFragment.setLazyLoad(true);
        new UserGroupPresenterImpl(inviteMissionFragment);
        fragments.add(inviteMissionFragment);

        //订单
        GroupOrderFragment orderFragment = new GroupOrderFragment();
        orderFragment.setLazyLoad(true);
        fragments.add(orderFragment);

        //我的页面
        MineFragment myFragment = new MineFragment();
        myFragment.setLazyLoad(true);
        new UserGroupPresenterImpl(myFragment);
        fragments.add(myFragment);

        // A limit equal to the page count (4) keeps every page alive once created, so switching
        // tabs does not rebuild fragments.
        contentPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter.setFragments(fragments, null);

        // Checks the home radio, which in turn drives the pager to page 0.
        int currentIndex = dockbarIndexMap.get(R.id.home_dockbar);
        HomeActivity.this.onPageSelected(currentIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        //处理登出
        boolean isLogined = UserManager.getInstance().isLoggedIn();
        // Pages 1 to 3 need a login, so on logout the pager goes back to the shopping page.
        if (!isLogined) {
            HomeActivity.this.onPageSelected(0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles extras of intents delivered to the reused instance by start or startWithExtra.
        handleIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent event) {
        //更新专享按钮
        boolean isNewUser = UserManager.getInstance().getUserInfo().getData().isNewUser();
        // The stored flag is the inverse of isNewUser: true for a returning user.
        AppSettings.getInstance().getPreferences().putBoolean("KEY_EXCLUSIVE_BROUGHT", !isNewUser);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // presenter is set only in initData and stays null until then; each resume sends a type-1
        // dispatch event.
        if (presenter != null) {
            DispatchEventInfo dispatchEventInfo = new DispatchEventInfo();
            dispatchEventInfo.setType(1);
            presenter.dispatchEvent(dispatchEventInfo);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the tracked page while the activity is not in front.
        Analytics.setCurrentPage("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        if (presenter!= null) {
            presenter.destroy();
        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * show it.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Exiting needs two presses within 1000 ms: presses at 5000 and 5600 exit, while presses
        // at 5000 and 6200 only show the hint again.
        if (System.currentTimeMillis() - lastBackPressTime > 1000){
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show("再按一次退出");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //切换界面
        int index = dockbarIndexMap.get(checkedId);
        if (index < pagerAdapter.getCount()) {
            // With 4 pages, count - 3 is 1, so indexes 1, 2 and 3 need a login; a guest is sent to
            // login and the dock is reset to the page still showing.
            if (!UserManager.getInstance().isLoggedIn() && index >= pagerAdapter.getCount() - 3) {
                LoginActivity.start(this);
                onPageSelected(contentPager.getCurrentItem());
                return;
            }
            contentPager.setCurrentItem(index, false);

            AnalyticsEvent analyticsEvent = new AnalyticsEvent("main_tab_click");
            // The label is 1-based: the orders page at index 2 is tracked as "3".
            analyticsEvent.label = "" + (index + 1);
            Analytics.track(analyticsEvent);
            Analytics.setCurrentPage(getPageTitle(index));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Checking the radio fires onCheckedChanged when it changes the selection, which then
        // moves the pager; positions beyond the dock's children are ignored.
        super.onPageSelected(position);
        //更新底部导航按钮状态
        if (position < dockbarGroup.getChildCount()) {
            RadioButton rb = (RadioButton) dockbarGroup.getChildAt(position);
            rb.setChecked(true);
        }
    }

    @Override
    public void showClipboard(String text) {
        clipboardText = text;
        if (clipboardDialog == null) {
            clipboardDialog = new ClipboardDialog(this);
            clipboardDialog.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clipboardDialog.dismiss();
                }
            });
        }
        clipboardDialog.setClipboardText(text);
        // The search listener is replaced on every call, but it reads clipboardText when clicked,
        // so it searches the latest text.
        clipboardDialog.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipboardDialog.dismiss();
                Analytics.track("clipboard_search", "");
                SearchActivity.startWithKeyword(HomeActivity.this, clipboardText, 2, "cb");
            }
        });

        // Keeps a dialog that is already visible from being shown a second time when new text
        // arrives.
        if (!clipboardDialog.isShowing()) {
            clipboardDialog.show();
        }
    }

    /**
     * Maps a pager index to its analytics page name; any index outside 0 to 3 gives an empty
     * string.
     */
    private String getPageTitle(int index) {
        String title = "";
        if (index == 0) {
            title = "购物界面";
        } else if (index == 1) {
            title = "赚钱界面";
        } else if (index ==  2) {
            title = "订单界面";
        } else if (index == 3) {
            title = "我的界面";
        }
        return title;
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void setPresenter(DispatchPresenter presenter) {
    }
}
