package com.norvilix.nicestore.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs in, named to PushManager.initialize by NicePushManager.initPush.
 */
public class NicePushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
