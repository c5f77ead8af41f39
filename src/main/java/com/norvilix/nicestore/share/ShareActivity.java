/*
 * Shows a product to share and hands it to the system share sheet. The launching intent must carry
 * a ShareInfo from start. initData turns it into the share text, and initViews shows that text
 * next to the earning line and a horizontal strip of the product images. A tap on share sends that
 * same text with all image URLs.
 */
package com.norvilix.nicestore.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.merchandisedetail.DetailImageAdapter;
import com.norvilix.nicestore.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享商品：分享文案和商品图片
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private ShareInfo shareInfo;
    private String shareText;

    public static void start(Context context, ShareInfo shareInfo) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("shareInfo", shareInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected String getTitleText() {
        return "分享商品";
    }

    @Override
    protected void initData() {
        // Read back as the Serializable put in by start; with no extra, building the text below
        // fails.
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("shareInfo");
        // Four lines: title, original price, price after coupon, and the copy hint around tbkPwd.
        // For example, title "T" with prices "19.9" and "9.9" gives "T\n【原价】￥19.9\n【券后价】￥9.9\n…".
        // Prices are used as given, with no formatting.
        shareText = shareInfo.getShareTitle()
                + "\n【原价】￥" + shareInfo.getOriginalPrice()
                + "\n【券后价】￥" + shareInfo.getDiscountedPrice()
                + "\n复制这条信息" + shareInfo.getTbkPwd() + "，打开【手机淘宝】即可查看";
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText("分享商品");
        findViewById(R.id.topBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.shareEarn)).setText("分享赚" + shareInfo.getEarnAmount() + "元");
        ((TextView) findViewById(R.id.shareText)).setText(shareText);
        RecyclerView imageList = findViewById(R.id.shareImageList);
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DetailImageAdapter imageAdapter = new DetailImageAdapter(this);
        imageList.setAdapter(imageAdapter);
        imageAdapter.setImages(shareInfo.getImageUrls());
        findViewById(R.id.shareButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the share button listen, so any other click is a share.
        if (v.getId() == R.id.topBack) {
            finish();
        } else {
            List<Uri> images = new ArrayList<>();
            for (String url : shareInfo.getImageUrls()) {
                // Each image URL string becomes a Uri; an empty list makes the share text only.
                images.add(Uri.parse(url));
            }
            ShareUtils.share(images, shareText);
        }
    }
}
