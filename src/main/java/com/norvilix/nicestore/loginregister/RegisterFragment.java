/*
 * Drives a phone-number registration screen that mirrors the login screen but also requires an
 * invite code. The verify-code button requests an SMS code and starts a countdown. The register
 * button sends the phone number, the typed code, the invite code and the id/key pair from the
 * verify-code reply to the presenter's register call. A code handed in through setInviteCode is
 * copied into the invite field in initViews, and each register click re-reads that field.
 * Analytics events are tracked when the page shows, when register is sent, on the go-to-login
 * click and on success. The timer from CountDownManager.getInstance() is listened to from initData
 * until onPageDestroy.
 */
package com.norvilix.nicestore.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.bean.UserAccountInfo;
import com.norvilix.nicestore.bean.VerifyCodeInfo;
import com.norvilix.nicestore.mvp.presenter.LoginContract;
import com.norvilix.nicestore.mvp.verifycode.VerifyCodeContract;
import com.norvilix.nicestore.push.NicePushManager;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.CountDownManager;
import com.norvilix.nicestore.util.ActivityRegistry;
import com.norvilix.nicestore.util.ToastUtils;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,
        CountDownManager.CountDownListener, LoginContract.LoginView, VerifyCodeContract.VerifyCodeView {
    private EditText mobileEditText;
    private EditText identifyCodeEdit;

    private TextView identifyCodeButton;
    private TextView registerButton;

    private LoginContract.LoginPresenter registerPresenter;
    private VerifyCodeContract.VerifyCodePresenter verifyCodePresenter;
    private CountDownManager smsTimer;
    /**
     * These are filled only by onVerifyCodeResult, and registration is refused while either one is
     * empty.
     */
    private String verifyId;
    private String verifyKey;
    private boolean needAction;
    private View gotoLoginView;
    private View getCodeView;
    private EditText inviteCodeEdit;

    /**
     * Holds the handed-in code until initViews copies it into the field, so setInviteCode has to
     * run before initViews for the code to appear. Each register click overwrites it with the
     * field's trimmed text.
     */
    private String inviteCode;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initViews() {
        mobileEditText = rootView.findViewById(R.id.mobileInput);
        identifyCodeEdit = rootView.findViewById(R.id.identifyCodeInput);
        identifyCodeButton = rootView.findViewById(R.id.identifyingCodeBtn);
        identifyCodeButton.setOnClickListener(this);
        registerButton = rootView.findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(this);

        getCodeView = rootView.findViewById(R.id.btn_register_get_code);
        getCodeView.setOnClickListener(this);
        gotoLoginView = rootView.findViewById(R.id.btn_register_goto_login);
        gotoLoginView.setOnClickListener(this);

        inviteCodeEdit = rootView.findViewById(R.id.et_register_invitecode);
        // A null or empty code leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(inviteCode)) {
            inviteCodeEdit.setText(inviteCode);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getBoolean defaults to true, so the go-to-login link is hidden unless the extras
                // hold KEY_IS_FROM_LOGIN as false or the intent has no extras at all.
                if (extras.getBoolean("KEY_IS_FROM_LOGIN", true)) {
                    gotoLoginView.setVisibility(View.GONE);
                }
            }
        }

        // The page name comes from getTitleText(), which returns an empty string here.
        AnalyticsEvent event = new AnalyticsEvent("register_show");
        event.pageName = getTitleText();
        Analytics.track(event);

        smsTimer = CountDownManager.getInstance();
        smsTimer.addListener(this);
        // Uses the same resume logic as the login screen. For example, 12800 ms remaining shows
        // "12s" with the button disabled, while 1000 ms or less re-enables it.
        if (smsTimer.getRemaining() <= 1000) {
            identifyCodeButton.setEnabled(true);
        } else {
            identifyCodeButton.setEnabled(false);
            identifyCodeButton.setText(String.valueOf(smsTimer.getRemaining() / 1000) + "s");
        }
    }

    /**
     * A handed code is shown in the invite field, whose text is what register sends.
     */
    public void setInviteCode(String code) {
        inviteCode = code;
    }

    @Override
    public void onClick(View v) {
        String phoneNum = mobileEditText.getText().toString().trim();
        boolean phoneValid = false;
        // Only length 11 and a leading "1" are checked; other characters pass.
        if (phoneNum.length() == 11 && phoneNum.startsWith("1")) {
            phoneValid = true;
        }
        switch (v.getId()) {
            case R.id.identifyingCodeBtn:
                if (!phoneValid) {
                    ToastUtils.show("请输入正确手机号码");
                    return;
                }

                if (verifyCodePresenter != null) {
                    ToastUtils.show("短信已发送，请注意查收");
                    identifyCodeButton.setEnabled(false);
                    smsTimer.setDuration(60 * 1000);
                    smsTimer.start();
                    int verifyCodeType = 1;
                    // Unlike the login screen, this request passes only the phone number and the
                    // type, and the reply handler below has no need-register branch.
                    verifyCodePresenter.requestVerifyCode(phoneNum, verifyCodeType);
                }
                break;
            case R.id.registerBtn:
                String verifycode = identifyCodeEdit.getText().toString().trim();
                // The field is read into inviteCode before any check, so even a refused click
                // replaces the stored value.
                inviteCode = inviteCodeEdit.getText().toString().trim();
                if (!phoneValid) {
                    ToastUtils.show("请输入正确手机号码");
                    return;
                }
                if (TextUtils.isEmpty(verifycode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // The checks run in a fixed order: phone, verify code, invite code, then the
                // id/key pair. The first failing check shows its toast and stops the click.
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.show("请输入邀请码");
                    return;
                }
                if (TextUtils.isEmpty(verifyId) || TextUtils.isEmpty(verifyKey)) {
                    ToastUtils.show("请重新获取验证码");
                    return;
                }
                // register_click is tracked only when a presenter is present. Note the argument
                // order: inviteCode sits between verifyId and verifyKey.
                if (registerPresenter != null) {
                    AnalyticsEvent event = new AnalyticsEvent("register_click");
                    event.pageName = getTitleText();
                    Analytics.track(event);
                    registerPresenter.register(phoneNum, verifycode, verifyId, inviteCode, verifyKey, NicePushManager.getClientId());
                }
                break;
            case R.id.btn_register_get_code:
                // Fills the invite field with a fixed code and shows the tips string. Nothing is
                // sent until register is clicked, which then reads this text.
                inviteCodeEdit.setText("TBB666");
                ToastUtils.show(getString(R.string.register_invite_code_tips));
                break;
            case R.id.btn_register_goto_login:
                AnalyticsEvent event = new AnalyticsEvent("login_click");
                event.pageName = getTitleText();
                Analytics.track(event);
                // needAction is passed through to the login screen.
                LoginActivity.start(getActivity(), needAction, true);
                break;
        }
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        if (smsTimer != null) {
            smsTimer.removeListener(this);
        }
    }

    public void setNeedAction(boolean needAction) {
        this.needAction = needAction;
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        registerPresenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onLoginSuccess(UserAccountInfo accountInfo) {

    }

    @Override
    public void onRegisterSuccess(UserAccountInfo userAccountInfo) {
        ToastUtils.show("注册成功");

        // Two events are recorded on success: the newcomer event first, then register_result with
        // value "1". After that, the screen is closed through ActivityRegistry.
        Analytics.track("newcomer_registration_complete");

        AnalyticsEvent event = new AnalyticsEvent("register_result");
        event.value = "1";
        Analytics.track(event);

        ActivityRegistry.finishAll();
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void finishView() {

    }

    @Override
    public void setPresenter(VerifyCodeContract.VerifyCodePresenter presenter) {
        verifyCodePresenter = presenter;
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeInfo verifyCode) {
        // The id and key are stored only when the reply has data; any other reply, null included,
        // keeps the earlier values.
        if (verifyCode != null && verifyCode.getData() != null) {
            VerifyCodeInfo.VerifyCodeData data = verifyCode.getData();
            verifyId = data.getId();
            verifyKey = data.getVerificationKey();
        }
    }

    @Override
    public void onCountDownFinish() {
        // Re-enabling the button here is what allows another code to be requested once the
        // countdown ends.
        identifyCodeButton.setEnabled(true);
        identifyCodeButton.setText("获取验证码");
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Integer division truncates, so 1500 ms shows "1s".
        identifyCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onNeedRegister() {
    }
}
