/*
 * Process-wide singleton holding flags that other code sets, which handle later consumes.
 * checkPopupForced may post a banner refresh for the red packet and then always runs handle.
 * handle posts RefreshEvent when a refresh is pending and shows the update dialog when an update
 * is forced. Each flag is cleared as it is acted on, so one setting leads to one event or one
 * dialog.
 */
package com.norvilix.nicestore.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvilix.nicestore.bean.AppData;
import com.norvilix.nicestore.event.RefreshBannerEvent;
import com.norvilix.nicestore.event.RefreshEvent;

/**
 * Pending work after login/logout and pushes: the refresh flag, the force-update prompt and the
 * red packet popup (shown until the config's popupTimestamp, in ms).
 */
public class LoginHelper {
    private static LoginHelper instance;
    /**
     * Consumed by the next handle call, which clears it and posts one RefreshEvent.
     */
    private boolean needRefresh;
    private boolean forceUpdate;
    /**
     * Kept only in memory, so the popup can show again after the process restarts.
     */
    private boolean popupShown;

    public static synchronized LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void checkPopup(Activity activity, int scene) {
        checkPopupForced(activity, scene, false);
    }

    /** forced: show the popup again even if it was shown before. */
    public void checkPopupForced(Activity activity, int scene, boolean forced) {
        AppData config = ConfigManager.getInstance().getConfig();
        // All of these must hold: it has not been shown (or forced is true), redAmount and
        // popupTimestamp are set, and the clock is before the timestamp. For example, with
        // popupTimestamp "5000", a clock of 4000 ms posts the event and 6000 ms skips it.
        if ((forced || !popupShown) && config != null && !TextUtils.isEmpty(config.redAmount)
                && !TextUtils.isEmpty(config.popupTimestamp)
                && System.currentTimeMillis() < Long.parseLong(config.popupTimestamp)) {
            // Marked before posting, so later unforced checks in this process skip the popup.
            popupShown = true;
            EventBusHelper.post(new RefreshBannerEvent());
        }
        // Runs whether or not the popup was posted, so pending refresh and update work happens on
        // every check.
        handle(activity, scene);
    }

    public void handle(final Activity activity, int scene) {
        if (needRefresh) {
            needRefresh = false;
            EventBusHelper.post(new RefreshEvent());
        }
        // With a null activity the flag stays set, so a later call that has an activity still
        // shows the dialog.
        if (forceUpdate && activity != null) {
            forceUpdate = false;
            // The dialog cannot be cancelled with back or an outside tap; the only way out is its
            // button.
            new AlertDialog.Builder(activity)
                    .setTitle("版本更新")
                    .setMessage("发现新版本，请更新后使用")
                    .setCancelable(false)
                    .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's own package page through a market URI.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // startActivity throws when no installed app handles market URIs; the
                            // error is only printed, so the tap then does nothing.
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();
        }
    }
}
