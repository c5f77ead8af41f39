/*
 * Pairs a dispatch presenter, which receives DispatchEventInfo events, with a view that can show
 * clipboard text.
 */
package com.norvilix.nicestore.mvp.dispatch;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.DispatchEventInfo;

public interface DispatchContract {

    interface DispatchPresenter extends BaseCallback {
        void dispatchEvent(DispatchEventInfo info);
    }

    interface DispatchView extends BaseView {
        void setPresenter(DispatchPresenter presenter);

        void showClipboard(String text);
    }
}
