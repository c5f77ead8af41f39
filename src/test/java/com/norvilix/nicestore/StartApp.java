package com.norvilix.nicestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvilix.nicestore.home.LauncherActivity;
import com.norvilix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: starts the stub server, runs the app in Robolectric from
 * its launcher activity, and prints what each screen it reaches shows (first run, then a second
 * start). Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("nicestore.server", server.baseUrl());
        try {
            for (int run = 1; run <= 2; run++) {
                System.out.println("===== start " + run + " =====");
                Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
                for (int screen = 0; activity != null && screen < 3; screen++) {
                    // The splash is shown as it opens; later screens once their data is in.
                    if (screen > 0) {
                        settle();
                    }
                    System.out.println("--- " + activity.getClass().getSimpleName());
                    print(activity.getWindow().getDecorView(), "  ");
                    if (screen == 0) {
                        settle();
                    }
                    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    if (next == null && activity.findViewById(R.id.btn_guide_enter) != null) {
                        activity.findViewById(R.id.btn_guide_enter).performClick();
                        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    }
                    activity = next == null ? null : (Activity) Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the countdowns run and the stub server's replies reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
