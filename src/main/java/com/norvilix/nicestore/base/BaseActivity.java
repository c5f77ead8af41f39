/*
 * Base screen that inflates the subclass layout and runs its setup hooks in onCreate, logs the
 * page name and extra each time it resumes, and offers one reusable loading dialog.
 */
package com.norvilix.nicestore.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvilix.nicestore.log.AppLog;

/**
 * Order of the hooks: initData (reads the intent), initViews, addFragment.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created by the first showProgress call and reused after that, so repeated calls show the
     * same dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the hooks run so initViews can find views in the layout.
        setContentView(getLayoutId());
        initData();
        initViews();
        addFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both parts are empty by default, so a subclass that overrides neither logs a single
        // space.
        AppLog.debug("page", getTitleText() + " " + getRightTitle());
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void addFragment() {
    }

    /** Analytics page name. */
    protected String getTitleText() {
        return "";
    }

    /** Page extra. */
    protected String getRightTitle() {
        return "";
    }

    public void showProgress() {
        // Builds the dialog only once and keeps its message, then shows it again on every call.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Safe to call before any showProgress, or when the dialog is already hidden; it only
        // dismisses a showing dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
