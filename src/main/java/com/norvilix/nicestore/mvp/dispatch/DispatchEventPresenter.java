/*
 * Presenter that registers itself on its view in the constructor; dispatchEvent is its only action
 * and reads the clipboard through ClipboardUtils using the stored context.
 */
package com.norvilix.nicestore.mvp.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.norvilix.nicestore.bean.DispatchEventInfo;
import com.norvilix.nicestore.util.ClipboardUtils;

/**
 * Type 1 looks at the clipboard; a text not seen before goes to the view.
 */
public class DispatchEventPresenter implements DispatchContract.DispatchPresenter {
    /**
     * Static, so every instance shares it: text shown by one presenter is skipped by the next. For
     * example, "abc" shows once, a later "abc" is skipped, and "abd" then shows.
     */
    private static String seenText;
    private final Context context;
    private final DispatchContract.DispatchView view;

    public DispatchEventPresenter(Context context, DispatchContract.DispatchView view) {
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void dispatchEvent(DispatchEventInfo info) {
        if (info.getType() != 1) return;
        String text = ClipboardUtils.getText(context);
        if (!TextUtils.isEmpty(text) && !text.equals(seenText)) {
            seenText = text;
            view.showClipboard(text);
        }
    }
}
