/*
 * Runs the bind-Alipay form. It fills in the user's phone and any saved name and account, requests
 * an SMS code, and drives the button countdown from a shared timer. It then checks the inputs and
 * sends them, with the id and key from the code reply, to the bind presenter. On success it posts
 * a refresh event and moves to the withdraw page or to home, depending on the flag the activity
 * set.
 */
package com.norvilix.nicestore.bindalipay;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.base.EventBusHelper;
import com.norvilix.nicestore.bean.VerifyCodeInfo;
import com.norvilix.nicestore.event.RefreshEvent;
import com.norvilix.nicestore.home.HomeActivity;
import com.norvilix.nicestore.mvp.verifycode.VerifyCodeContract;
import com.norvilix.nicestore.user.CountDownManager;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.EmailUtils;
import com.norvilix.nicestore.util.PhoneUtils;
import com.norvilix.nicestore.util.ToastUtils;
import com.norvilix.nicestore.withdraw.WithdrawActivity;

/**
 * description ：绑定支付宝
 */

public class BindAlipayFragment extends BaseFragment
        implements View.OnClickListener, BindAlipayContract.BindAlipayView, CountDownManager.CountDownListener,
        VerifyCodeContract.VerifyCodeView {
    private EditText nameInput;
    private EditText alipayInput;// 支付宝账号
    private EditText verifyCodeInput;// 验证码
    private TextView mobileText;// 展示的手机号
    private TextView identifyingCodeBtn;// 获取验证码
    private TextView bindBtn;// 绑定按钮
    private boolean need2Withdraw;// 是否从提现跳转

    private VerifyCodeContract.VerifyCodePresenter verifyCodePresenter;// 获取验证码
    private CountDownManager countdownTimer;// 计时器
    private String verificationId;// 验证码id
    private String verificationKey;// 验证码key
    private BindAlipayContract.BindAlipayPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_alipay;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews() {
        nameInput = rootView.findViewById(R.id.nameInput);
        alipayInput = rootView.findViewById(R.id.alipayInput);
        mobileText = rootView.findViewById(R.id.mobileInput);
        // Chains through UserManager without null checks, so it needs a loaded user whose info
        // data is present. The number shown here is also the one the code request later reads back
        // from this view.
        mobileText.setText(UserManager.getInstance().getUserInfo().getData().getPhone());
        verifyCodeInput = rootView.findViewById(R.id.inviteCodeInput);
        identifyingCodeBtn = rootView.findViewById(R.id.identifyingCodeBtn);
        identifyingCodeBtn.setOnClickListener(this);
        bindBtn = rootView.findViewById(R.id.bindBtn);
        bindBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 预填信息
        if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
            nameInput.setText(UserManager.getInstance().getUserInfo().getData().getName());
            alipayInput.setText(UserManager.getInstance().getUserInfo().getData().getAlipayNo());
        }
        // 计时器
        countdownTimer = CountDownManager.getInstance();
        countdownTimer.addListener(this);
        // 1000 ms or less counts as done, since integer division would show 0s. For example, 45300
        // ms left disables the button and shows 45s.
        if (countdownTimer.getRemaining() <= 1000) {
            identifyingCodeBtn.setEnabled(true);
        } else {
            identifyingCodeBtn.setEnabled(false);
            identifyingCodeBtn.setText(String.valueOf(countdownTimer.getRemaining() / 1000) + "s");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.identifyingCodeBtn:// 获取验证码
                // Without a code presenter the click does nothing. With one, the toast and the
                // 60-second countdown start before the request goes out and do not wait for its
                // reply.
                if (verifyCodePresenter != null) {
                    ToastUtils.show("短信已发送，请注意查收");
                    identifyingCodeBtn.setEnabled(false);
                    countdownTimer.setDuration(60000);
                    countdownTimer.start();
                    verifyCodePresenter.requestVerifyCode(mobileText.getText().toString().trim(), 1);
                }
                break;
            case R.id.bindBtn:// 绑定
                // 判断姓名输入
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                // 判断支付宝输入
                String alipay = alipayInput.getText().toString().trim();
                // The account is accepted if it passes either the mobile or the email check, so
                // both checks must fail to reject it.
                if (TextUtils.isEmpty(alipay) || (!PhoneUtils.isMobile(alipay) && !EmailUtils.isEmail(alipay))) {
                    ToastUtils.show("请输入正确支付宝账号");
                    return;
                }
                // 验证码
                String verifyCode = verifyCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // id and key are set only in onVerifyCodeResult. A code typed without first
                // requesting one stops here.
                if (TextUtils.isEmpty(verificationId) || TextUtils.isEmpty(verificationKey)) {
                    ToastUtils.show("请重新获取验证码");
                    return;
                }
                // With no bind presenter set, a click that passes every check still does nothing.
                if (presenter != null) {
                    presenter.bindAlipay(alipay, name, verificationId, verifyCode, verificationKey);
                }
                break;
        }
    }

    @Override
    public void setPresenter(VerifyCodeContract.VerifyCodePresenter presenter) {
        this.verifyCodePresenter = presenter;
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();

        // 移除计时监听
        if (countdownTimer != null) {
            countdownTimer.removeListener(this);
        }
        if (presenter != null) {
            // Detaching here is what keeps showBindSuccess from running after the page is gone.
            presenter.destroy();
        }
    }

    @Override
    public void onVerifyCodeResult(VerifyCodeInfo verifyCodeInfo) {
        // A null reply or one without data changes nothing, so the id and key from an earlier
        // request stay in use.
        if (verifyCodeInfo != null && verifyCodeInfo.getData() != null) {
            VerifyCodeInfo.VerifyCodeData info = verifyCodeInfo.getData();
            verificationId = info.getId();
            verificationKey = info.getVerificationKey();
        }
    }

    @Override
    public void setPresenter(BindAlipayContract.BindAlipayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBindSuccess() {
        ToastUtils.show("绑定成功");

        EventBusHelper.post(new RefreshEvent());

        // Coming from withdraw, the withdraw page opens and this activity finishes. Otherwise the
        // home page opens and this activity is not finished here.
        if (need2Withdraw) {
            WithdrawActivity.start(getActivity());
            getActivity().finish();
        } else {
            HomeActivity.start(getActivity());
        }
    }

    /**
     * Must be called before the fragment is added. The activity does this in addFragment.
     */
    public void setNeedToWithdraw(boolean need2Withdraw) {
        this.need2Withdraw = need2Withdraw;
    }

    @Override
    public void onCountDownStart() {

    }

    @Override
    public void onCountDownFinish() {
        identifyingCodeBtn.setEnabled(true);
        identifyingCodeBtn.setText("获取验证码");
    }

    @Override
    public void onCountDownTick(long millisUntilFinish) {
        // Shows whole seconds by integer division; for example, 59999 ms shows 59s.
        identifyingCodeBtn.setText(String.valueOf(millisUntilFinish / 1000) + "s");
    }
}
