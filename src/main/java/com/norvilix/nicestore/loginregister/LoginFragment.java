/*
 * Drives a phone-number login screen. The verify-code button asks the verify-code presenter for an
 * SMS code and starts a countdown. The login button sends the phone number, the typed code and the
 * id/key pair from the verify-code reply to the login presenter. Both presenters arrive through
 * the setPresenter overloads; while one is absent, clicks that pass validation do nothing. Login
 * goes through only after onVerifyCodeResult has stored verifyId and verifyKey, so a code must be
 * requested on this page first. The timer comes from CountDownManager.getInstance(); the fragment
 * listens to it from initData until onPageDestroy.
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
import com.norvilix.nicestore.dialog.RegisterPromptDialog;
import com.norvilix.nicestore.mvp.presenter.LoginContract;
import com.norvilix.nicestore.mvp.verifycode.VerifyCodeContract;
import com.norvilix.nicestore.push.NicePushManager;
import com.norvilix.nicestore.user.CountDownManager;
import com.norvilix.nicestore.util.ActivityRegistry;
import com.norvilix.nicestore.util.ToastUtils;

public class LoginFragment extends BaseFragment implements View.OnClickListener,
        CountDownManager.CountDownListener, LoginContract.LoginView, VerifyCodeContract.VerifyCodeView {
    private EditText mobileEditText;
    private EditText verifyCodeEdit;

    private TextView identifyCodeButton;
    private TextView loginButton;
    private TextView registerButton;

    private LoginContract.LoginPresenter accountPresenter;
    private VerifyCodeContract.VerifyCodePresenter verifyCodePresenter;
    private CountDownManager smsTimer;
    /**
     * Stays null until a verify-code reply with data arrives; verifyId and verifyKey must both be
     * non-empty before login is sent.
     */
    private String verifyId;
    private String verifyKey;
    /**
     * Set by the host through setNeedAction and passed unchanged to RegisterActivity.start, both
     * from the register button and from the register prompt dialog.
     */
    private boolean needAction;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initViews() {
        mobileEditText = rootView.findViewById(R.id.mobileInput);
        verifyCodeEdit = rootView.findViewById(R.id.inviteCodeInput);
        identifyCodeButton = rootView.findViewById(R.id.identifyingCodeBtn);
        identifyCodeButton.setOnClickListener(this);
        loginButton = rootView.findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(this);
        registerButton = rootView.findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(this);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getBoolean defaults to true, so extras without a KEY_IS_FROM_REGISTER entry
                // still hide the register button. It stays visible only when the key is explicitly
                // false or the intent has no extras at all.
                if (extras.getBoolean("KEY_IS_FROM_REGISTER", true)) {
                    registerButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initData() {
        smsTimer = CountDownManager.getInstance();
        smsTimer.addListener(this);
        // Reading the remaining time lets a countdown that was already running carry on. For
        // example, 45300 ms left gives 45300 / 1000 = 45, so the button shows "45s" and stays
        // disabled; 1000 ms or less counts as finished.
        if (smsTimer.getRemaining() <= 1000) {
            identifyCodeButton.setEnabled(true);
        } else {
            identifyCodeButton.setEnabled(false);
            identifyCodeButton.setText(String.valueOf(smsTimer.getRemaining() / 1000) + "s");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the length and the first character are checked: "13800000000" passes, while a
        // 10-digit number or one starting with "2" fails. The check runs on every click, but the
        // register button ignores the result.
        String phoneNum = mobileEditText.getText().toString().trim();
        boolean phoneValid = false;
        if (phoneNum.length() == 11 && phoneNum.startsWith("1")) {
            phoneValid = true;
        }
        switch (v.getId()) {
            case R.id.identifyingCodeBtn:
                if (!phoneValid) {
                    ToastUtils.show("请输入正确手机号码");
                    return;
                }

                // The button is disabled and a 60000 ms countdown is started before the request
                // goes out, so ticks begin at once. The id and key arrive later through
                // onVerifyCodeResult.
                if (verifyCodePresenter != null) {
                    ToastUtils.show("短信已发送，请注意查收");
                    identifyCodeButton.setEnabled(false);
                    smsTimer.setDuration(60 * 1000);
                    smsTimer.start();
                    int verifyCodeType = 1;
                    verifyCodePresenter.requestVerifyCode(phoneNum, verifyCodeType, "1");
                }
                break;
            case R.id.loginBtn:
                String verifyCode = verifyCodeEdit.getText().toString().trim();
                if (!phoneValid) {
                    ToastUtils.show("请输入正确手机号码");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // These are set only by a verify-code reply with data, so a login attempt made
                // before any code was requested on this page stops here.
                if (TextUtils.isEmpty(verifyId) || TextUtils.isEmpty(verifyKey)) {
                    ToastUtils.show("请重新获取验证码");
                    return;
                }
                if (accountPresenter != null) {
                    // The push client id is sent along with the credentials.
                    accountPresenter.login(phoneNum, verifyCode, verifyId, verifyKey, NicePushManager.getClientId());
                }

                break;
            case R.id.registerBtn:
                RegisterActivity.start(getActivity(), "", needAction, true, getEntrance(""));
                break;
            default:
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

    @Override
    public void setPresenter(VerifyCodeContract.VerifyCodePresenter presenter) {
        verifyCodePresenter = presenter;
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeInfo verifyCode) {
        // A reply with data stores the id and key that the login click needs. A reply without data
        // whose code is "1" opens the register prompt instead. Any other reply, null included,
        // leaves the stored values unchanged.
        if (verifyCode != null && verifyCode.getData() != null) {
            VerifyCodeInfo.VerifyCodeData data = verifyCode.getData();
            verifyId = data.getId();
            verifyKey = data.getVerificationKey();
        } else if (verifyCode != null && TextUtils.equals(verifyCode.getCode(), "1")) { // 提示去注册
            onNeedRegister();
        }
    }

    public void setNeedAction(boolean needAction) {
        this.needAction = needAction;
    }

    @Override
    public void setPresenter(LoginContract.LoginPresenter presenter) {
        accountPresenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onLoginSuccess(UserAccountInfo accountInfo) {
        ToastUtils.show("登录成功");
        // accountInfo is not read here; after the toast the screen is closed through
        // ActivityRegistry.
        ActivityRegistry.finishAll();
    }

    @Override
    public void onRegisterSuccess(UserAccountInfo accountInfo) {

    }

    @Override
    public void onNoData() {

    }

    @Override
    public void finishView() {

    }

    @Override
    public void onNeedRegister() {
        // The dialog's listener dismisses it and then opens registration with the same arguments
        // the register button uses.
        final RegisterPromptDialog dialog = new RegisterPromptDialog(getActivity());
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RegisterActivity.start(getActivity(), "", needAction, true, getEntrance(""));
            }
        });
        dialog.show();
    }

    @Override
    public void onCountDownFinish() {
        // Re-enabling the button here is what allows a new code to be requested once the countdown
        // ends.
        identifyCodeButton.setEnabled(true);
        identifyCodeButton.setText("获取验证码");
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows "59s".
        identifyCodeButton.setText(String.valueOf(millisUntilFinished / 1000) + "s");
    }
}
