/*
 * Shows the user's name, Alipay account and balance from UserManager, a three-column grid of
 * preset amounts, and a submit button. The adapter reports each selection through onSelect into
 * selectedAmount. A submit shows progress and calls the presenter. The presenter later calls
 * showWithdrawResult for non-null results and then onLoadFinished, which hides progress. While
 * logged in, a UserChangedEvent re-runs initData, which rebuilds the options and resets the
 * selection to 30.
 */
package com.norvilix.nicestore.withdraw;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.WithdrawInfo;
import com.norvilix.nicestore.bean.WithdrawMoneyInfo;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.dialog.LoadingDialog;
import com.norvilix.nicestore.event.RefreshEvent;
import com.norvilix.nicestore.event.UserChangedEvent;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawFragment extends BaseFragment implements View.OnClickListener, WithdrawContract.WithdrawView, WithdrawMoneyAdapter.OnMoneySelectListener {

    private TextView nameText;
    private TextView alipayText;
    private TextView alipayEditView;
    private TextView moneyText;
    private TextView submitButton;
    private RecyclerView moneyGrid;
    private WithdrawMoneyAdapter moneyAdapter;
    /**
     * Holds the withdrawMoneyNum of the chosen option; this is the exact string sent to the
     * presenter and recorded in analytics.
     */
    private String selectedAmount;
    /**
     * Raw balance string from user info; it is shown as text, parsed in createMoneyOptions, and
     * reused as the withdraw-all amount.
     */
    private String balance;
    private LoadingDialog loadingDialog;
    private WithdrawContract.WithdrawPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onPageDestroy, so these two calls must stay paired.
        EventBusHelper.register(this);
        nameText = rootView.findViewById(R.id.nameInput);
        alipayText = rootView.findViewById(R.id.alipayInput);
        alipayEditView = rootView.findViewById(R.id.alipayEdit);
        alipayEditView.setOnClickListener(this);

        moneyText = rootView.findViewById(R.id.moneyInput);
        submitButton = rootView.findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(this);
        moneyGrid = rootView.findViewById(R.id.withDrawNumGrid);
        moneyGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    protected void initData() {
        // Reset together with createMoneyOptions pre-checking the 30 option, so the field and the
        // grid agree each time initData runs, including re-runs from onEvent.
        selectedAmount = "30";
        nameText.setText(UserManager.getInstance().getUserInfo().getData().getName());
        // This text, trimmed, is the Alipay account sent on submit, so what the user sees is what
        // gets submitted.
        alipayText.setText(UserManager.getInstance().getUserInfo().getData().getAlipayNo());
        balance = UserManager.getInstance().getUserInfo().getData().getBalance();
        moneyText.setText("（余额：" + balance + "元）");

        List<WithdrawMoneyInfo> moneyList = createMoneyOptions();
        moneyAdapter = new WithdrawMoneyAdapter(getActivity(), moneyList);
        moneyAdapter.setOnMoneySelectListener(this);
        moneyGrid.setAdapter(moneyAdapter);
    }

    /**
     * Delivered on the main thread because initData writes to views and replaces the grid adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent userChangedEvent) {
        if (UserManager.getInstance().isLoggedIn()) {
            initData();
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void setPresenter(WithdrawContract.WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showWithdrawResult(WithdrawInfo withdrawInfo) {
        // Created lazily on the first result and reused, so each branch below must set its own
        // title, detail, message and buttons.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.setButtonVisibility(View.VISIBLE, View.GONE);
        }
        String title  = "温馨提示";
        String detail = "";
        String content = "";

        // Status 1 keeps this setting; statuses 2, 3 and the default each override it.
        loadingDialog.setButtonVisibility(View.GONE);

        int state = withdrawInfo.getData().getStatus();

        // Statuses 1 and 2 count as success and 3 and any other value as failure, e.g. status 2
        // adds a detail line with getExtractAmount, and an unknown status formats hint4 with
        // getAmount.
        if (state == 1) {
            title = "支付宝提现成功";
            content = getString(R.string.withdraw_hint1);

            Analytics.track("mine_withdraw_success");
        } else if (state == 2) {
            title = "支付宝提现成功";
            detail = "提现金额：" + withdrawInfo.getData().getExtractAmount() + "元";
            content = getString(R.string.withdraw_hint2);

            loadingDialog.setButtonVisibility(View.VISIBLE);

            Analytics.track("mine_withdraw_success");
        } else if (state == 3) {
            content = getString(R.string.withdraw_hint3);

            loadingDialog.setButtonVisibility(View.GONE, View.VISIBLE);

            Analytics.track("mine_withdraw_failure");
        } else {
            content = String.format(getString(R.string.withdraw_hint4), withdrawInfo.getData().getAmount());

            loadingDialog.setButtonVisibility(View.GONE, View.VISIBLE);

            Analytics.track("mine_withdraw_failure");
        }

        loadingDialog.setTitle(title);
        loadingDialog.setDetail(detail);
        loadingDialog.setMessage(content);
        loadingDialog.show();

        // Posted for every shown result, success or failure, so listeners refresh in both cases.
        EventBusHelper.post(new RefreshEvent());
    }

    /**
     * Only shows progress; the request itself goes out through presenter.submitWithdraw.
     */
    public void requestData() {
        showProgress();
    }

    @Override
    public void onLoadFinished() {
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipayEdit:
                BindAlipayActivity.start(getActivity(), true);
                break;
            case R.id.submitBtn:
                String name = nameText.getText().toString().trim();
                String alipay = alipayText.getText().toString().trim();

                // Guards an empty selection; the preset options always carry a non-empty amount.
                if (TextUtils.isEmpty(selectedAmount)) {
                    ToastUtils.show("请输入提现金额");
                    return;
                }

                // Without a presenter the tap does nothing. Loading is shown before the request
                // and is hidden through onLoadFinished once a result arrives.
                if (presenter != null) {
                    requestData();
                    presenter.submitWithdraw(selectedAmount, alipay);

                    //炫酷统计
                    AnalyticsEvent event = new AnalyticsEvent("mine_withdraw_click");
                    event.amount = selectedAmount;
                    Analytics.track(event);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void onNoData() {
    }

    /**
     * Builds five fixed options (30, 50, 100, 200, 300), each labelled with its amount plus the
     * currency suffix, with only 30 checked. When balance parses to at least 300, a sixth option
     * whose amount is the whole balance is added, e.g. balance "350.5" adds amount "350.5".
     * balance must parse as a float or Float.valueOf throws.
     */
    private List<WithdrawMoneyInfo> createMoneyOptions() {
        List<WithdrawMoneyInfo> moneyInfoList = new ArrayList<WithdrawMoneyInfo>();
        WithdrawMoneyInfo option30 = new WithdrawMoneyInfo();
        option30.setChecked(true);
        option30.setWithdrawMoneyNum("30");
        option30.setWithdrawMoneyString(option30.getWithdrawMoneyNum() + "元");

        moneyInfoList.add(option30);

        WithdrawMoneyInfo option50 = new WithdrawMoneyInfo();
        option50.setChecked(false);
        option50.setWithdrawMoneyNum("50");
        option50.setWithdrawMoneyString(option50.getWithdrawMoneyNum() + "元");
        moneyInfoList.add(option50);

        WithdrawMoneyInfo option100 = new WithdrawMoneyInfo();
        option100.setChecked(false);
        option100.setWithdrawMoneyNum("100");
        option100.setWithdrawMoneyString(option100.getWithdrawMoneyNum() + "元");

        moneyInfoList.add(option100);

        WithdrawMoneyInfo option200 = new WithdrawMoneyInfo();
        option200.setChecked(false);
        option200.setWithdrawMoneyNum("200");
        option200.setWithdrawMoneyString(option200.getWithdrawMoneyNum() + "元");

        moneyInfoList.add(option200);

        WithdrawMoneyInfo option300 = new WithdrawMoneyInfo();
        option300.setChecked(false);
        option300.setWithdrawMoneyNum("300");
        option300.setWithdrawMoneyString(option300.getWithdrawMoneyNum() + "元");

        moneyInfoList.add(option300);
        if (Float.valueOf(balance) >= 300) {
            WithdrawMoneyInfo allOption = new WithdrawMoneyInfo();
            allOption.setChecked(false);
            allOption.setWithdrawMoneyNum(balance);
            allOption.setWithdrawMoneyString("全部提取");
            moneyInfoList.add(allOption);
        }

        return moneyInfoList;
    }

    @Override
    public void onSelect(WithdrawMoneyInfo withdrawMoneyInfo) {
        // The adapter calls this only after the tapped button ends checked and the flags are
        // updated.
        selectedAmount = withdrawMoneyInfo.getWithdrawMoneyNum();
    }
}
