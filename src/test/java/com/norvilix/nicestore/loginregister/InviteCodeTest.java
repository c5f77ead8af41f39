/*
 * Checks the invite-code screen. Picking a suggested inviter fills the code box and ticks that
 * row, and 下一步 carries the code into RegisterActivity. Registering there must count one fan for
 * account 13800000002. The other case covers the toasts for an empty and an unknown code. It also
 * checks that destroying the activity unregisters its first fragment from EventBus.
 */
package com.norvilix.nicestore.loginregister;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvilix.nicestore.AppTest;
import com.norvilix.nicestore.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InviteCodeTest extends AppTest {

    @Test
    public void aSuggestedCodeOpensRegisterWithItAndRegistersUnderThatInviter() throws Exception {
        InviteCodeActivity activity = start(InviteCodeActivity.class);
        // Waiting for the second code ensures the suggestion list is bound. The first suggestion
        // is 小明 with TBB666.
        waitForText(activity, "邀请码：HK2K8Q");
        assertTrue(texts(activity).contains("小明\n邀请码：TBB666\n"));
        RecyclerView list = activity.findViewById(R.id.rv_invite_code);
        // Position 1 holds HK2K8Q. Clicking it must copy the code into the input and check that
        // row's box.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("HK2K8Q", ((TextView) activity.findViewById(R.id.inviteCodeInput)).getText().toString());
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_item_invite_code)).isChecked());
        clickText(activity, "下一步");
        Activity register = follow();
        assertTrue(register instanceof RegisterActivity);
        assertEquals("HK2K8Q", ((TextView) register.findViewById(R.id.et_register_invitecode)).getText().toString());
        // fill() supplies only the phone and SMS code, so the carried-over invite code stays in
        // place.
        RegisterTest.fill(register);
        click(register, R.id.registerBtn);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // getAccount for 13800000002 must report funsNum 1 after this registration.
        assertEquals(1, post("/api/front/v1/user/getAccount", "", "13800000002").getAsJsonObject("data").get("funsNum").getAsInt());
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedAndALeftScreenHearsNoMore() {
        // Keeps the ActivityController so the test can later drive pause, stop and destroy itself.
        ActivityController<InviteCodeActivity> controller = Robolectric.buildActivity(InviteCodeActivity.class).setup();
        InviteCodeActivity activity = controller.get();
        // An empty input is refused with a toast before any request is made.
        clickText(activity, "下一步");
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.inviteCodeInput, "NOSUCH");
        clickText(activity, "下一步");
        settle();
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts another screen.
        assertNull(nextStarted());
        // After destroy, this fragment must no longer be registered with the default EventBus, or
        // it would keep receiving events for a screen that is gone.
        Object screen = activity.getSupportFragmentManager().getFragments().get(0);
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
    }
}
