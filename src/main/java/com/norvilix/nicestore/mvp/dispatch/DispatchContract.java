package com.norvilix.nicestore.mvp.dispatch;

import com.norvilix.nicestore.base.BaseCallback;
import com.norvilix.nicestore.base.BaseView;
import com.norvilix.nicestore.bean.DispatchEventInfo;

public interface DispatchContract {

    interface DispatchEventView extends BaseCallback {
        void dispatchEvent(DispatchEventInfo info);
    }

    interface DispatchEventContract extends BaseView {
        void setPresenter(DispatchEventView presenter);

        void showClipboard(String text);
    }
}
