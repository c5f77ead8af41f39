/*
 * Shows a title behind a coloured tag: the tag text is put first, and only its characters get the
 * orange background and white text.
 */
package com.norvilix.nicestore.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * 标题前带店铺标签（淘宝/天猫）的TextView
 */
public class TbTagTextView extends AppCompatTextView {

    public TbTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleWithTag(String title, String tag) {
        SpannableString text = new SpannableString(tag + title);
        // The span runs from 0 to the tag length, so tag "天猫" styles only the first two
        // characters; tag must be non-null.
        text.setSpan(new BackgroundColorSpan(Color.parseColor("#FF5000")), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
