/*
 * Shows the first-run guide layout, whose enter button opens the home screen.
 */
package com.norvilix.nicestore.guide;

import android.view.View;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.home.HomeActivity;

/**
 * 引导页, shown on the first run; its button opens the home screen.
 */
public class FirstGuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_guide;
    }

    @Override
    protected String getTitleText() {
        return "引导页";
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.start(FirstGuideActivity.this);
                // Finishing after starting home removes the guide from the back stack, so pressing
                // back on home does not return here.
                finish();
            }
        });
    }
}
