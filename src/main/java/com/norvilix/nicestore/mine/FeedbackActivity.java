/*
 * Feedback screen: the submit button trims the typed text, rejects it with a toast when it is
 * empty, and otherwise posts it as the content field through HttpManager. The reply comes back to
 * this activity, as the BaseInfoCallback listener, in onSuccess or onError.
 */
package com.norvilix.nicestore.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.BaseInfo;
import com.norvilix.nicestore.callback.BaseInfoCallback;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements BaseInfoCallback.BaseInfoListener {
    private EditText contentInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText("意见反馈");
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentInput = findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and sends
                // nothing.
                String content = contentInput.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入反馈内容");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("content", content);
                HttpManager.getInstance().post("https://service.example/api/front/v1/user/feedback", params,
                        new BaseInfoCallback(FeedbackActivity.this));
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getTitleText() {
        return "意见反馈页面";
    }

    @Override
    public void onSuccess(BaseInfo baseInfo) {
        // Success thanks the user and closes the screen. A failure shows the server message if
        // there is one and otherwise stays silent, leaving the text in place for another try.
        if (baseInfo != null && baseInfo.isRequestSuccess()) {
            ToastUtils.show("提交成功，感谢您的反馈");
            finish();
        } else if (baseInfo != null && baseInfo.getMsg() != null) {
            ToastUtils.show(baseInfo.getMsg());
        }
    }

    @Override
    public void onError(String msg) {
        // Shows the error message and keeps the screen open so the text can be sent again.
        ToastUtils.show(msg);
    }
}
