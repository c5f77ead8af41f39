/*
 * Keeps the running application in a static field so getContext can return it from anywhere, and
 * starts the trade SDK and then push setup once, when the process creates the application.
 */
package com.norvilix.nicestore.base;

import android.app.Application;
import android.content.Context;

import com.norvilix.nicestore.alibc.AlibcTradeManager;
import com.norvilix.nicestore.push.NicePushManager;

public class App extends Application {
    /**
     * Null until onCreate runs, so getContext returns null for any caller that runs earlier.
     */
    private static App instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the SDK and push setup so any code they reach that calls getContext
        // already gets this application.
        instance = this;
        AlibcTradeManager.getInstance().initSdk();
        NicePushManager.initPush();
    }
}
