// Stand-in for Taobao sign-in's CallbackContext (com.ali.auth.third, not served by any registry).
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
