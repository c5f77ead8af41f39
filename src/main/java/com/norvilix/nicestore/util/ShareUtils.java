package com.norvilix.nicestore.util;

import android.content.Intent;
import android.net.Uri;

import com.norvilix.nicestore.base.App;

import java.util.ArrayList;
import java.util.List;

/** Opens the system share chooser with the text and, if any, the images. */
public class ShareUtils {
    public static void share(List<Uri> images, String text) {
        Intent intent = new Intent();
        // images must be non-null; an empty list means text only.
        if (images.isEmpty()) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(images));
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, "分享");
        // Needed because the chooser starts from the application context, not from an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(chooser);
    }
}
