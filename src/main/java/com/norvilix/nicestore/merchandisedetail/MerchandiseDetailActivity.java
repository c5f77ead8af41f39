/*
 * Product detail screen acting as the view side of MerchandiseDetailContract. initViews wires the
 * widgets, then constructs MerchandiseDetailPresenter, which registers itself through setPresenter
 * and loads the detail; the presenter calls back into showMerchandiseDetail, showBanners and
 * showDetailImages to fill the page. The share and buy buttons store actionType before asking for
 * the coupon link, and openCouponUrl reads it back to choose between the share screen and the
 * trade page. shareInfo is filled piece by piece by the show methods and handed to ShareActivity
 * on share.
 */
package com.norvilix.nicestore.merchandisedetail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.alibc.AlibcTradeManager;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.MerchandiseDetailInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.mvp.detail.adapter.BannerPagerAdapter;
import com.norvilix.nicestore.share.ShareActivity;
import com.norvilix.nicestore.share.ShareInfo;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.MoneyFormatter;
import com.norvilix.nicestore.util.PriceStrikeUtils;
import com.norvilix.nicestore.util.PriceUtils;
import com.norvilix.nicestore.view.TbTagTextView;
import com.norvilix.nicestore.view.autoviewpager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class MerchandiseDetailActivity extends BaseActivity implements View.OnClickListener,
        MerchandiseDetailContract.DetailView {
    private AutoScrollViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private TextView indicatorText;
    private TbTagTextView titleTextView;
    private TextView discountedPriceText;
    private TextView originalPriceText;
    private TextView soldNumText;
    private TextView storeNameText;
    private TextView shareButton;
    private DetailImageAdapter detailImageAdapter;

    private MerchandiseDetailContract.DetailPresenter detailPresenter;
    /**
     * Filled by showMerchandiseDetail (title, prices, earn amount), showBanners (images) and
     * openCouponUrl (tbkPwd), so it is complete only after all three have run.
     */
    private ShareInfo shareInfo = new ShareInfo();
    private MerchandiseInfo couponInfo;
    private String numIid;
    /**
     * Set by onClick just before loadCouponUrl and read in openCouponUrl: "0" means share, and any
     * other value goes to the buy page.
     */
    private String actionType;

    /**
     * Packs numIid, the optional MerchandiseInfo and an entrance label into the Intent that
     * initData unpacks; a null info makes initViews request the detail without coupon fields.
     */
    public static void start(Context context, String numIid, MerchandiseInfo info, String entrance) {
        Intent intent = new Intent(context, MerchandiseDetailActivity.class);
        intent.putExtra("numIid", numIid);
        intent.putExtra("couponInfo", info);
        intent.putExtra("entrance", entrance);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchandise_detail;
    }

    @Override
    protected String getTitleText() {
        return "商品详情";
    }

    /**
     * Reads the Intent extras and records a detail-show analytics event tagged with the caller's
     * entrance, for example "cart_coupon" from the cart screen.
     */
    @Override
    protected void initData() {
        numIid = getIntent().getStringExtra("numIid");
        couponInfo = (MerchandiseInfo) getIntent().getSerializableExtra("couponInfo");
        AnalyticsEvent event = new AnalyticsEvent("commodity_detail_show");
        event.itemId = numIid;
        event.entrance = getIntent().getStringExtra("entrance");
        Analytics.track(event);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText("商品详情");
        findViewById(R.id.topBack).setOnClickListener(this);
        indicatorText = findViewById(R.id.detailmCircleIndicator);
        bannerPager = findViewById(R.id.detailBanners);
        bannerAdapter = new BannerPagerAdapter(this);
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the pager position into a 1-based label; for example, position 2 of 5
                // banners shows 3/5.
                indicatorText.setText((bannerAdapter.getRealPosition(position) + 1) + "/" + bannerAdapter.getRealCount());
            }
        });

        titleTextView = findViewById(R.id.merchandiseTitle);
        discountedPriceText = findViewById(R.id.discountedPrice);
        originalPriceText = findViewById(R.id.originalPrice);
        soldNumText = findViewById(R.id.soldNum);
        storeNameText = findViewById(R.id.storeName);
        shareButton = findViewById(R.id.detailShare);
        shareButton.setOnClickListener(this);
        findViewById(R.id.detailBuy).setOnClickListener(this);

        RecyclerView imageList = findViewById(R.id.merchandiseDetailImageList);
        // Nested scrolling is turned off so the list does not run its own nested scroll inside the
        // surrounding page.
        imageList.setNestedScrollingEnabled(false);
        imageList.setLayoutManager(new LinearLayoutManager(this));
        detailImageAdapter = new DetailImageAdapter(this);
        imageList.setAdapter(detailImageAdapter);

        // The constructor calls setPresenter, so detailPresenter is set by the time the next line
        // uses it; numIid and couponInfo must already have been read by initData.
        new MerchandiseDetailPresenter(this);
        // With coupon data from the caller, its five coupon fields go out in the order the
        // contract lists; otherwise only numIid is sent.
        if (couponInfo != null) {
            detailPresenter.loadDetail(numIid, couponInfo.getCouponStartTime(), couponInfo.getCouponEndTime(),
                    couponInfo.getCouponInfo(), String.valueOf(couponInfo.getCouponTotalCount()), couponInfo.getTkRate());
        } else {
            detailPresenter.loadDetail(numIid);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.detailShare:
                // Sharing needs the app's own login and buying needs the AlibcTradeManager login;
                // without it, each button opens the matching login instead of asking for the link.
                if (UserManager.getInstance().isLoggedIn()) {
                    actionType = "0";
                    detailPresenter.loadCouponUrl(numIid, actionType);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.detailBuy:
                if (AlibcTradeManager.getInstance().isLoggedIn()) {
                    actionType = "1";
                    detailPresenter.loadCouponUrl(numIid, actionType);
                } else {
                    AlibcTradeManager.getInstance().login();
                }
                break;
        }
    }

    @Override
    public void setPresenter(MerchandiseDetailContract.DetailPresenter presenter) {
        detailPresenter = presenter;
    }

    @Override
    public void showMerchandiseDetail(MerchandiseDetailInfo detail) {
        MerchandiseDetailInfo.DetailInfo.ItemInfo item = detail.getData().getItem();
        // Falls back to the Wap price when the main price is empty.
        String price = !TextUtils.isEmpty(item.getZkFinalPrice()) ? item.getZkFinalPrice() : item.getZkFinalPriceWap();
        String finalPrice = price;
        String couponAmount = PriceUtils.getCouponAmount(item);
        // Both strings must parse as numbers, since Double.valueOf throws NumberFormatException
        // otherwise; for example, price 39.9 and coupon 10 give 29.9 before formatting. With no
        // coupon, the final price equals the original.
        if (!TextUtils.isEmpty(couponAmount)) {
            finalPrice = PriceUtils.formatPrice(Double.valueOf(price) - Double.valueOf(couponAmount));
        }
        discountedPriceText.setText("券后￥" + MoneyFormatter.format(finalPrice));
        originalPriceText.setText("原价￥" + MoneyFormatter.format(price));
        PriceStrikeUtils.addStrikeThrough(originalPriceText);
        soldNumText.setText("月售" + item.getVolume());
        // userType 1 picks the first tag text, and any other value picks the second.
        String tag = item.getUserType() == 1 ? "天猫" : "淘宝";
        titleTextView.setTitleWithTag(" " + item.getTitle(), tag);
        storeNameText.setText(item.getNick());
        String rebate = PriceUtils.getRebate(item);
        shareButton.setText("分享赚" + rebate + "元");

        shareInfo.setShareTitle(item.getTitle());
        shareInfo.setOriginalPrice(price);
        shareInfo.setDiscountedPrice(finalPrice);
        shareInfo.setEarnAmount(rebate);
        // Starts the second request, for the long image list; its reply arrives in
        // showDetailImages.
        detailPresenter.loadDetailImages(detail.getData().getDetaiUrl());
    }

    @Override
    public void showBanners(List<BannerInfo> banners) {
        List<String> images = new ArrayList<>();
        for (BannerInfo banner : banners) {
            images.add(banner.getImageUrl());
        }
        shareInfo.setImageUrls(images);
        bannerAdapter.setBanners(banners);
        // Auto scroll starts only with two or more banners, since a single page has nowhere to
        // scroll to.
        if (banners.size() > 1) {
            bannerPager.startAutoScroll();
        }
        // The label resets to the first page; with 4 banners it reads 1/4.
        indicatorText.setText("1/" + bannerAdapter.getRealCount());
    }

    @Override
    public void showDetailImages(List<String> images) {
        detailImageAdapter.setImages(images);
    }

    @Override
    public void openCouponUrl(MerchandiseInfo merchandise) {
        // actionType "0" opens the share screen after adding the link's tbkPwd to shareInfo; any
        // other value opens couponClickUrl through AlibcTradeManager.
        if (TextUtils.equals(actionType, "0")) {
            shareInfo.setTbkPwd(merchandise.getTbkPwd());
            ShareActivity.start(this, shareInfo);
        } else {
            AlibcTradeManager.getInstance().openPage(this, merchandise.getCouponClickUrl());
        }
    }
}
