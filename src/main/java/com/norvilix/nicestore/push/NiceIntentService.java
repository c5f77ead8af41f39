/*
 * Receives Getui push SDK callbacks in the service that NicePushManager.initPush registers. Only
 * transparent payloads are acted on: they are logged and passed to
 * NicePushManager.handleTransmitMessage. The client id is only logged, and the remaining callbacks
 * do nothing.
 */
package com.norvilix.nicestore.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.norvilix.nicestore.log.AppLog;

public class NiceIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // The payload bytes are decoded with the platform default charset, which is UTF-8 on
        // Android.
        String data = new String(msg.getPayload());

        AppLog.debug("NicePushManager", "Msg;" + data);

        NicePushManager.handleTransmitMessage(data);

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {

        // The id is not stored here; NicePushManager.getClientId asks the SDK for it whenever it
        // is needed.
        Log.i("NicePushManager", "onReceiveClientId: clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }


}
