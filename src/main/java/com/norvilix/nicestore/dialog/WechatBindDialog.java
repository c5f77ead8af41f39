/*
 * Displays the service WeChat number from the shared config in a title-less dialog. Its copy
 * button puts that number on the clipboard, shows a toast and closes the dialog.
 */
package com.norvilix.nicestore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.ConfigManager;
import com.norvilix.nicestore.util.ClipboardUtils;
import com.norvilix.nicestore.util.ToastUtils;

/**
 * Shows the service WeChat number from the config and copies it.
 */
public class WechatBindDialog extends Dialog {
    /**
     * Read once in the constructor, so a config loaded later is not picked up while this dialog
     * exists.
     */
    private String wechatNumber = "";

    public WechatBindDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wechat_bind);
        // Checks both the config and its number for null before reading, keeping the default
        // otherwise.
        if (ConfigManager.getInstance().getConfig() != null && ConfigManager.getInstance().getConfig().wechatNumber != null) {
            wechatNumber = ConfigManager.getInstance().getConfig().wechatNumber;
        }
        ((TextView) findViewById(R.id.tv_wechat_bind_number)).setText("微信号：" + wechatNumber);
        findViewById(R.id.btn_wechat_bind_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copy(wechatNumber);
                ToastUtils.show("复制成功");
                dismiss();
            }
        });
    }
}
