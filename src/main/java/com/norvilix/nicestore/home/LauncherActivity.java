/*
 * Shows a splash screen with a two-second countdown on its skip button, then opens the guide on
 * the first launch and the home screen afterwards. Timer ticks update the label; onFinish or a
 * skip tap calls jumpToNext, whose launched flag lets only the first call navigate and finish this
 * screen.
 */
package com.norvilix.nicestore.home;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.base.config.AppSettings;
import com.norvilix.nicestore.guide.FirstGuideActivity;

/**
 * 闪屏页
 */

public class LauncherActivity extends BaseActivity {
    private TextView skipButton;
    private ImageView logoView;

    private CountDownTimer countDownTimer;
    // 剩余时间
    private long remainingSeconds = 2;
    private boolean launched = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected String getTitleText() {
        return "启动页";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }

    @Override
    protected void initViews() {
        skipButton = findViewById(R.id.btn_launcher_skip);
        logoView = findViewById(R.id.iv_launcher_main);
        updateSkipText();
        startCountDown();
    }

    private void updateSkipText() {
        skipButton.setText(remainingSeconds + getString(R.string.launcher_second) + " " + getString(R.string.launcher_skip));
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 1998 ms left gives 1 + 1 = 2, and 998 ms gives 0 + 1
                // = 1.
                remainingSeconds = millisUntilFinished / 1000 + 1;
                // Once navigation has started the label is no longer updated.
                if (launched) {
                    return;
                }
                updateSkipText();
            }

            @Override
            public void onFinish() {
                remainingSeconds = 0;
                updateSkipText();
                jumpToNext();
            }
        };
        countDownTimer.start();
    }

    private void jumpToNext() {
        if (!launched){
            launched = true;
            Intent intent = new Intent();

            boolean shown = AppSettings.getInstance().getPreferences().getBoolean("IS_SHOWN_GUIDE", false);
            if (shown) {
                intent.setClass(this, HomeActivity.class);
            } else{
                // The flag is written before the guide opens, so the guide is shown on one launch
                // only.
                AppSettings.getInstance().getPreferences().putBoolean("IS_SHOWN_GUIDE", true);
                intent.setClass(this, FirstGuideActivity.class);
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and onFinish once the activity is gone.
        countDownTimer.cancel();
    }

    @Override
    protected void addFragment() {
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first keeps onFinish from running after a skip; launched also blocks
                // a second navigation.
                countDownTimer.cancel();
                jumpToNext();
            }
        });
    }
}
