package com.norvilix.nicestore.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login/register screens in the task, closed together once the user is in.
 */
public class ActivityRegistry {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static void register(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
