package com.norvilix.nicestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.igexin.sdk.GTIntentService;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.push.NiceIntentService;
import com.norvilix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stub server per test (HttpManager pointed at it), the app's
 * singletons dropped between tests, and helpers that wait for replies and read what screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Singletons that hold a Context or state of an earlier test's application. */
    private static final String[] SINGLETONS = {"user.UserManager", "user.SessionManager", "user.CountDownManager",
            "base.ConfigManager", "base.LoginHelper", "base.config.AppSettings", "alibc.AlibcTradeManager",
            "mvp.dispatch.DispatchEventPresenter", "net.HttpManager"};

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("nicestore.server", server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        for (String name : SINGLETONS) {
            clearStatics(Class.forName("com.norvilix.nicestore." + name));
        }
        clearStatics(EventBus.class);
        com.alibaba.baichuan.trade.biz.login.AlibcLogin.getInstance().logout(null);
        clearStatics(com.alibaba.baichuan.android.trade.AlibcTrade.class);
    }

    private static void clearStatics(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Signs in as an existing user of the stub server's data, as a finished login leaves it. */
    protected void login(String phone) {
        com.norvilix.nicestore.user.UserManager.getInstance().setToken(server.tokenFor(phone), 2);
    }

    /** Runs the main looper while the stub server's replies come in, for about a second. */
    protected static void settle() {
        try {
            for (int i = 0; i < 8; i++) {
                Thread.sleep(60);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // On a slow machine, requests may still be under way: wait for them, then deliver.
            Field field = HttpManager.class.getDeclaredField("executor");
            field.setAccessible(true);
            ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(HttpManager.getInstance());
            for (int i = 0; i < 100 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (InterruptedException | ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Delivers a transmitted push payload, as the push SDK would. */
    protected static void transmit(String json) {
        Robolectric.buildService(NiceIntentService.class, new Intent()
                .putExtra(GTIntentService.EXTRA_PAYLOAD, json.getBytes())).create().startCommand(0, 1);
    }

    /** Sends a form straight to the stub server, as another device of the user (phone, or null) would. */
    protected com.google.gson.JsonObject post(String path, String form, String phone) throws java.io.IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        if (phone != null) {
            http.setRequestProperty("token", server.tokenFor(phone));
        }
        http.setDoOutput(true);
        http.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(http.getInputStream(),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Binds the user's phone as Alipay account at the stub server, as the bind screen on another device would. */
    protected void bindAlipay(String phone) throws java.io.IOException {
        com.google.gson.JsonObject code = post("/api/admin/v1/account/sendVerificationCode", "phone=" + phone, null)
                .getAsJsonObject("data");
        post("/api/front/v1.1/user/bindingAlipay", "accountNo=" + phone + "&name=Li&verificationCode=" + StubServer.lastCode(phone)
                + "&verificationId=" + code.get("id").getAsString()
                + "&verificationKey=" + code.get("verificationKey").getAsString(), phone);
    }

    /** Settles until the screen shows the text, failing after about five seconds. */
    protected static void waitForText(Activity activity, String text) {
        for (int i = 0; i < 6; i++) {
            settle();
            if (texts(activity).contains(text)) {
                return;
            }
        }
        fail("\"" + text + "\" not shown; the screen shows: " + texts(activity));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity the app started last (null if none), taken from the queue. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen that the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow() throws ClassNotFoundException {
        Intent next = nextStarted();
        if (next == null) {
            fail("no screen was started");
        }
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Every visible text of the activity's window, one line each. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the activity's view with this id. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Types the text into the activity's view with this id. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The first visible view showing exactly this text, clicked. */
    protected static void clickText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no view shows \"" + text + "\": " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent(); // a tap goes on to the first clickable parent
        }
        view.performClick();
        settle();
    }

    protected static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
