package com.norvilix.nicestore.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norvilix.nicestore.base.App;

/** Shows a short toast; from another thread it is posted to the main thread. */
public class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                show(text);
            }
        });
    }
}
