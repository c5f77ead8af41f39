/*
 * Lets the user type an invite code or pick one from a list of suggested codes fetched over HTTP,
 * then submits the trimmed code to the login presenter. Picking a row in InviteCodeAdapter posts
 * an InviteCodeEvent, which this fragment receives to fill the input. Typing by hand clears the
 * list's selection, and the ignoreTextChange flag keeps these two from undoing each other. The
 * fragment stays registered on EventBusHelper from initViews until onPageDestroy. When the
 * presenter calls finishView, the last submitted code is passed on to RegisterActivity.
 */
package com.norvilix.nicestore.loginregister;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.InviteCodeData;
import com.norvilix.nicestore.bean.InviteCodeResponseBean;
import com.norvilix.nicestore.bean.UserAccountInfo;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.net.ResponseCallback;
import com.norvilix.nicestore.mvp.presenter.LoginContract;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证邀请码
 */
public class InviteCodeFragment extends BaseFragment implements
        View.OnClickListener,
        LoginContract.LoginView,
        ResponseCallback<InviteCodeResponseBean> {
    private TextView registerButton;
    private EditText inviteCodeInput;
    private boolean needAction;
    private LoginContract.LoginPresenter presenter;
    /**
     * Set just before the input is filled from a list pick and consumed by the next
     * beforeTextChanged, so that this one programmatic change does not clear the selection.
     */
    private boolean ignoreTextChange = false;

    private RecyclerView recyclerView;
    private InviteCodeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String selectedCode;// 输入的邀请码
    /**
     * Passed to the adapter by reference in onSuccess, so the fragment and the adapter share one
     * list.
     */
    private List<InviteCodeData> inviteCodes = new ArrayList<>();

    @Override
    protected void initViews() {
        EventBusHelper.register(this);

        registerButton = rootView.findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(this);
        inviteCodeInput = rootView.findViewById(R.id.inviteCodeInput);

        recyclerView = rootView.findViewById(R.id.rv_invite_code);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        adapter = new InviteCodeAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        requestInviteCodes();

        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // After a row tap, selectItem(position) has already checked that row. onEvent's
                // setText then fires this callback, and without the flag selectItem(-1) would
                // uncheck the row at once. The flag is reset here, so only that single change is
                // skipped.
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                adapter.selectItem(-1);// 取消选择
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) { }
        });

    }

    /**
     * Runs on the main thread because it touches views. The cursor is placed after the last
     * character of the filled code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InviteCodeEvent event) {
        ignoreTextChange = true;
        inviteCodeInput.setText(event.inviteCode);
        inviteCodeInput.setSelection(event.inviteCode.length());
    }

    /**
     * 请求推荐的邀请码
     */
    private void requestInviteCodes() {
        // Fetched once per initData; results are added in onSuccess.
        HttpManager.getInstance().get("https://api.shop.example/getDefaultInviteInfo", null, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.registerBtn) {
            // Trimmed so that input made only of whitespace counts as empty. The value is kept
            // even when empty and is what finishView later passes on. With no presenter set, the
            // click shows the same prompt as for empty input.
            selectedCode = inviteCodeInput.getText().toString().trim();
            if (!TextUtils.isEmpty(selectedCode) && presenter != null) {
                presenter.checkInviteNum(selectedCode);
            } else {
                ToastUtils.show("请输入邀请码");
            }
        }
    }

    public void setNeedAction(boolean needAction) {
        this.needAction = needAction;
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_code;
    }

    @Override
    public void finishView() {// 进入注册页
        RegisterActivity.start(getActivity(), selectedCode, needAction, false, "");
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onNoData() {

    }

    @Override
    public Class<InviteCodeResponseBean> getBeanClass() {
        return InviteCodeResponseBean.class;
    }

    @Override
    public void onLoginSuccess(UserAccountInfo info) {

    }

    @Override
    public void onNeedRegister() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onSuccess(InviteCodeResponseBean response) {
        // Rows are appended rather than replaced, so each successful response adds its codes after
        // those already listed. A null response, a failed request or null data leaves the list
        // unchanged.
        if (response != null && response.isRequestSuccess()) {
            if (response.data != null) {
                inviteCodes.addAll(response.data);
                adapter.setItems(inviteCodes);
            }
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onRegisterSuccess(UserAccountInfo info) {

    }

}
