/*
 * Shows the detail page for a newcomer zero-price item. It reads an item id and optional coupon
 * data from the launching Intent, asks MerchandiseDetailPresenter for the detail, banners and
 * description images, and fills the price, coupon and shop views as those callbacks arrive. Share
 * and buy clicks both call loadCouponUrl, and the actionType set by the click decides in
 * openCouponUrl whether the share screen or the Alibc trade page opens. A successful payment
 * passes its keyword to the order presenter, whose callbacks drive one reused reward dialog. The
 * shared ShareInfo is filled piece by piece by these callbacks, so sharing sees only what has
 * arrived before the click.
 */
package com.norvilix.nicestore.exclusive;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.alibc.AlibcTradeManager;
import com.norvilix.nicestore.alibc.OrderTradeCallback;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.base.config.AppSettings;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.ConsumeInfo;
import com.norvilix.nicestore.bean.DispatchEventInfo;
import com.norvilix.nicestore.bean.MerchandiseDetailInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.OrderGroupInfo;
import com.norvilix.nicestore.bindalipay.BindAlipayActivity;
import com.norvilix.nicestore.dialog.BindAlipayDialog;
import com.norvilix.nicestore.dialog.BuyConfirmDialog;
import com.norvilix.nicestore.dialog.ClipboardDialog;
import com.norvilix.nicestore.dialog.RewardDialog;
import com.norvilix.nicestore.loginregister.LoginActivity;
import com.norvilix.nicestore.merchandisedetail.DetailImageAdapter;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailContract;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailPresenter;
import com.norvilix.nicestore.mvp.detail.adapter.BannerPagerAdapter;
import com.norvilix.nicestore.mvp.dispatch.DispatchContract;
import com.norvilix.nicestore.mvp.dispatch.DispatchEventPresenter;
import com.norvilix.nicestore.order.OrderContract;
import com.norvilix.nicestore.order.OrderPresenterImpl;
import com.norvilix.nicestore.search.SearchActivity;
import com.norvilix.nicestore.share.ShareActivity;
import com.norvilix.nicestore.share.ShareInfo;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.track.AnalyticsEvent;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.MoneyFormatter;
import com.norvilix.nicestore.util.PriceStrikeUtils;
import com.norvilix.nicestore.util.PriceUtils;
import com.norvilix.nicestore.time.DurationFormatter;
import com.norvilix.nicestore.view.TbTagTextView;
import com.norvilix.nicestore.view.autoviewpager.AutoScrollViewPager;
import com.norvilix.nicestore.withdraw.WithdrawActivity;
import com.tendcloud.tenddata.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人专享0元购商品详情
 */

public class ExclusiveMercDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OrderTradeCallback.PaySuccessListener, DispatchContract.DispatchView, OrderContract.OrderView, MerchandiseDetailContract.DetailView {
    private ImageView backButton;
    private TextView titleText;
    private View topBgView;
    private View statusBarView;

    private AutoScrollViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    private NestedScrollView scrollView;
    private RecyclerView imageList;
    private DetailImageAdapter detailImageAdapter;

    private TextView tagText;
    private TbTagTextView titleTextView;
    private TextView discountedPriceText;
    private TextView priceTipsText;
    private TextView originalPriceText;
    private TextView soldNumText;
    private TextView storeNameText;
    private TextView rebateText;

    private TextView rebateNumText;
    private TextView useLimitText;
    private TextView useTimeText;
    private TextView couponNumText;

    private TextView indicatorText;
    private TextView shareButton;
    private TextView buyButton;
    private TextView collectButton;
    private TextView couponSizeText;
    private CountDownTimer countDownTimer;
    /**
     * Coupon data passed in the Intent; while this is null, showDetailInfo fills the coupon and
     * price views from the server item instead.
     */
    private MerchandiseInfo couponInfo;
    private ShareInfo shareInfo;
    /**
     * Set by the last click to "0" for share or "1" for buy; both clicks make the same
     * loadCouponUrl call, so openCouponUrl reads this to choose what to do with the result.
     */
    private String actionType;
    private String numIid;
    /**
     * The earn amount in cents, set in showCouponInfo and used as both the order amount and the
     * item price of the analytics order.
     */
    private int priceCents;

    /**
     * Price after coupon as shown on screen; it is also sent with openRedPacket from the reward
     * dialog.
     */
    private String finalPrice;
    private RewardDialog rewardDialog;
    private BindAlipayDialog bindDialog;
    private ClipboardDialog clipboardDialog;
    /**
     * Latest clipboard word; the search listener reads this field rather than the argument it was
     * built with.
     */
    private String clipboardText;
    /**
     * Keyword from the last successful payment, kept so the reward dialog's open button can pass
     * it to openRedPacket.
     */
    private String keyword;

    private MerchandiseDetailContract.DetailPresenter detailPresenter;
    private DispatchContract.DispatchPresenter dispatchPresenter;
    private OrderContract.OrderPresenter rewardPresenter;

    /**
     * The extra keys "numIid" and "couponInfo" must match what addFragment reads; when info is
     * null, the detail is loaded by id alone.
     */
    public static void start(Context context, String numIid, MerchandiseInfo info) {
        Intent intent = new Intent(context, ExclusiveMercDetailActivity.class);
        intent.putExtra("numIid", numIid);
        intent.putExtra("couponInfo", info);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "0元购商品详情";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exclusive_merc;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.topBack);
        backButton.setImageResource(R.mipmap.ic_back_circle_black);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.topTitle);
        // The title, its background and the status bar strip all start invisible, leaving only the
        // round back button over the banner.
        titleText.setVisibility(View.INVISIBLE);
        topBgView = findViewById(R.id.topBg);
        topBgView.setVisibility(View.INVISIBLE);
        statusBarView = findViewById(R.id.topStatusBar);
        statusBarView.setVisibility(View.INVISIBLE);

        indicatorText = findViewById(R.id.detailmCircleIndicator);

        scrollView = findViewById(R.id.nestedScrollView);
        bannerPager = findViewById(R.id.detailBanners);
        bannerPager.addOnPageChangeListener(this);
        bannerAdapter = new BannerPagerAdapter(this);
        bannerPager.setAdapter(bannerAdapter);
        // Keeps up to two pages on each side of the current banner built while auto-scroll moves
        // between them.
        bannerPager.setOffscreenPageLimit(2);

        imageList = findViewById(R.id.merchandiseDetailImageList);
        // Nested scrolling is off so the image list scrolls as part of the outer NestedScrollView
        // rather than on its own.
        imageList.setNestedScrollingEnabled(false);
        imageList.setLayoutManager(new LinearLayoutManager(this));
        detailImageAdapter = new DetailImageAdapter(this);
        imageList.setAdapter(detailImageAdapter);

        tagText = findViewById(R.id.merchandiseTag);
        titleTextView = findViewById(R.id.merchandiseTitle);
        discountedPriceText = findViewById(R.id.discountedPrice);
        originalPriceText = findViewById(R.id.originalPrice);
        soldNumText = findViewById(R.id.soldNum);
        storeNameText = findViewById(R.id.storeName);
        shareButton = findViewById(R.id.detailShare);
        shareButton.setOnClickListener(this);

        buyButton = findViewById(R.id.detailBuy);
        buyButton.setOnClickListener(this);

        rebateText = findViewById(R.id.rebateText);
        rebateNumText = findViewById(R.id.rebateNum);
        useLimitText = findViewById(R.id.useLimit);
        collectButton = findViewById(R.id.collectImmediately);
        collectButton.setOnClickListener(this);
        useTimeText = findViewById(R.id.useTime);
        //每秒刷新一次领券剩余时间
        startCountDown();

        couponNumText = findViewById(R.id.couponNum);
        couponSizeText = findViewById(R.id.couponSize);
        priceTipsText = findViewById(R.id.price_tips);
    }

    /**
     * The window ends two days after account creation: 2*24*60*60*1000 = 172800000 ms is added to
     * the create time. For example, an account created one day ago gives a restTime of about
     * 86400000 ms. This needs the logged-in user's data to be loaded, and Long.parseLong throws if
     * the create time is not a numeric string.
     */
    private void startCountDown() {
        long endMillis = 2 * 24 * 60 * 60 * 1000 + Long.parseLong(UserManager.getInstance().getUserInfo().getData().getCreateTime());
        long restTime = endMillis - System.currentTimeMillis();
        countDownTimer = new CountDownTimer(restTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows the fixed label followed by the remaining time as formatted by
                // DurationFormatter.
                useTimeText.setText(getString(R.string.exclusive_rest_time_2) + DurationFormatter.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Placeholders replace the digits when time runs out; CountDownTimer also reaches
                // this at once when restTime is zero or negative.
                useTimeText.setText(getString(R.string.exclusive_rest_time_2) + "--:--:--");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from writing into views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Reads the Intent and creates the three presenters. It fills views bound in initViews, so
     * those views must already exist.
     */
    @Override
    protected void addFragment() {
        shareInfo = new ShareInfo();

        Intent intent = getIntent();
        numIid = intent.getStringExtra("numIid");

        detailPresenter = new MerchandiseDetailPresenter(this);

        dispatchPresenter = new DispatchEventPresenter(this, this);
        rewardPresenter = new OrderPresenterImpl(this);

        // With coupon data, the views are filled at once and the coupon times, text, total count
        // and rate are passed to loadDetail; otherwise only the id is sent.
        if (intent.getSerializableExtra("couponInfo") != null) {
            couponInfo = (MerchandiseInfo) intent.getSerializableExtra("couponInfo");
            showCouponInfo(couponInfo);
            String tkRate = couponInfo.getTkRate();
            // When tkRate is empty, the commission rate is divided by 100, so "30" becomes "0.3".
            // Double.valueOf throws if that value is null or not numeric.
            if (TextUtils.isEmpty(tkRate)) {
                tkRate = String.valueOf(Double.valueOf(couponInfo.getCommissionRate()) / 100);
            }
            detailPresenter.loadDetail(numIid,
                    couponInfo.getCouponStartTime(),
                    couponInfo.getCouponEndTime(),
                    couponInfo.getCouponInfo(),
                    String.valueOf(couponInfo.getCouponTotalCount()),
                    tkRate);
        } else {
            detailPresenter.loadDetail(numIid);
        }
        // This listener keeps the indicator in step, since the activity's own page callbacks are
        // empty. getRealPosition maps the pager position to a banner index, so the first of three
        // banners shows "1/3".
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Nothing is written while no banners are set.
                if (bannerAdapter.getRealCount() > 0) {
                    indicatorText.setText((bannerAdapter.getRealPosition(position) + 1) + "/" + bannerAdapter.getRealCount());
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (bannerAdapter.getRealCount() > 0) {
                    indicatorText.setText((bannerAdapter.getRealPosition(position) + 1) + "/" + bannerAdapter.getRealCount());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Fills the rebate, coupon and price views from one item. rebateNumText is hidden, and the
     * rebate goes into both the rebate and earn fields of shareInfo.
     */
    private void showCouponInfo(MerchandiseInfo info) {
        String rebate = PriceUtils.getRebate(info);
        rebateNumText.setVisibility(View.INVISIBLE);
        couponNumText.setText("剩余" + info.getCouponRemainCount() + "张");
        rebateText.setText("通过软件下单，收货后预估返利" + rebate + "元");
        shareButton.setText("分享赚" + rebate + "元");
        shareInfo.setRebate(rebate);
        shareInfo.setEarnAmount(rebate);
        // The earn amount is parsed and scaled to cents, and the int cast truncates, so "2.5"
        // gives 250; parsing throws if the rebate is not numeric.
        priceCents = (int) (Float.parseFloat(shareInfo.getEarnAmount()) * 100);

        useLimitText.setText(R.string.exclusive_tips_2);

        String priceText = "";
        String zkFinalPrice = "";
        // The plain final price comes first and the wap price is the fallback; if both are empty,
        // zkFinalPrice stays empty.
        if (!TextUtils.isEmpty(info.getZkFinalPrice())) {
            zkFinalPrice = info.getZkFinalPrice();
        } else if (!TextUtils.isEmpty(info.getZkFinalPriceWap())) {
            zkFinalPrice = info.getZkFinalPriceWap();
        }
        if (!TextUtils.isEmpty(zkFinalPrice)) {
            priceText = zkFinalPrice;
        }
        String couponAmount = PriceUtils.getCouponAmount(info);
        // The coupon is subtracted only when both values exist, so 39.9 minus 10 gives
        // formatPrice(29.9); otherwise the final price is shown undiscounted.
        if (!TextUtils.isEmpty(couponAmount) && !TextUtils.isEmpty(priceText)) {
            priceText = PriceUtils.formatPrice(Double.valueOf(priceText) - Double.valueOf(couponAmount));
        }
        finalPrice = MoneyFormatter.format(priceText);

        discountedPriceText.setText("￥" + finalPrice);
        originalPriceText.setText("原价￥" + MoneyFormatter.format(zkFinalPrice));

        // The tips format string receives finalPrice for both of its arguments.
        priceTipsText.setText(String.format(getString(R.string.exclusive_tips_1), finalPrice, finalPrice));
        PriceStrikeUtils.addStrikeThrough(originalPriceText);
        shareInfo.setDiscountedPrice(priceText);

        // The coupon views are hidden only when the remaining count is null or exactly "0"; any
        // other text, including an empty string, leaves them shown.
        if (info.getCouponRemainCount() == null || info.getCouponRemainCount().equals("0")) {
            hideCouponViews();
        }
    }

    /**
     * Each resume sends a dispatch event of type 1; the null check skips this while the presenter
     * has not been created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dispatchPresenter != null) {
            DispatchEventInfo event = new DispatchEventInfo();
            event.setType(1);
            dispatchPresenter.dispatchEvent(event);
        }
    }

    @Override
    public void onClick(View view) {
        // Login state is read once per click. Share and buy both send a logged-out user to
        // LoginActivity instead of loading anything.
        boolean isLogged = UserManager.getInstance().isLoggedIn();
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.detailShare:
                actionType = "0";
                if (isLogged) {
                    showProgress();
                    detailPresenter.loadCouponUrl(numIid, actionType);
                } else {
                    LoginActivity.start(this);
                }
                break;
            case R.id.detailBuy:
            case R.id.collectImmediately:
                actionType = "1";
                if (isLogged) {
                    // When the stored flag says an earlier purchase was made, buyNow runs only
                    // from the confirm dialog's button; otherwise it runs at once.
                    boolean bought = AppSettings.getInstance().getPreferences().getBoolean("KEY_EXCLUSIVE_BROUGHT", false);
                    if (bought) {
                        final BuyConfirmDialog buyConfirmDialog = new BuyConfirmDialog(this, false);
                        buyConfirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                buyNow();
                                buyConfirmDialog.dismiss();
                            }
                        });
                        buyConfirmDialog.show();
                    } else {
                        buyNow();
                    }
                } else {
                    Analytics.track("not_logged_tobuy_click");
                    LoginActivity.start(this);
                }
                break;
        }
    }

    /**
     * Shows progress and requests the coupon link; the result arrives in openCouponUrl, and
     * onLoadFinished hides the progress.
     */
    private void buyNow() {
        showProgress();
        detailPresenter.loadCouponUrl(numIid, actionType);
    }

    /**
     * Collects each banner image URL into shareInfo for the share screen, and auto-scrolls only
     * when there is more than one banner. data must be non-null because it is iterated.
     */
    @Override
    public void showBanners(List<BannerInfo> data) {
        if (bannerAdapter != null) {
            List<String> images = new ArrayList<>();
            for (BannerInfo bannerInfo : data) {
                images.add(bannerInfo.getImageUrl());
            }
            shareInfo.setImageUrls(images);
            bannerAdapter.setBanners(data);
            if (data.size() > 1) {
                bannerPager.startAutoScroll();
            }
            if (bannerAdapter.getRealCount() > 0) {
                indicatorText.setVisibility(View.VISIBLE);
                indicatorText.setText("1/" + bannerAdapter.getRealCount());
            } else {
                indicatorText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A null result is ignored; otherwise the detail fills the views, logs a show event with the
     * item id and starts loading the description images from the detail URL.
     */
    @Override
    public void showMerchandiseDetail(MerchandiseDetailInfo data) {
        if (data != null) {
            showDetailInfo(data);
            AnalyticsEvent event = new AnalyticsEvent("newcomer_commodity_show");
            event.itemId = data.getData().getItem().getNumIid() + "";
            Analytics.track(event);
            detailPresenter.loadDetailImages(data.getData().getDetaiUrl());
        }
    }

    @Override
    public void showDetailImages(List<String> data) {
        detailImageAdapter.setImages(data);
    }

    /**
     * For "0", stores the Taobao password and QR URL in shareInfo and opens sharing only when
     * banner images were collected. For "1", when Alibc is not logged in it only starts the login,
     * so the trade page does not open on that pass; this activity is passed as the pay listener.
     */
    @Override
    public void openCouponUrl(MerchandiseInfo data) {
        if (TextUtils.equals(actionType, "0")) {
            shareInfo.setTbkPwd(data.getTbkPwd());
            shareInfo.setQrItemUrl(data.getQrItemUrl());
            if (shareInfo.getImageUrls().size() > 0) {
                ShareActivity.start(this, shareInfo);
            }
        } else if (TextUtils.equals(actionType, "1")) {
            if (!AlibcTradeManager.getInstance().isLoggedIn()) {
                AlibcTradeManager.getInstance().login();
            } else {
                // The order id joins the item id, the user id and the current time with
                // underscores, so repeated buys of one item still get distinct ids.
                Order order = Order.createOrder(numIid + "_" + UserManager.getInstance().getUserInfo().getData().getId() + "_" + System.currentTimeMillis(), priceCents, "CNY");
                order.addItem(numIid, "淘宝", titleTextView.getText().toString(), priceCents, 1);
                Analytics.onPlaceOrder(order);
                AlibcTradeManager.getInstance().openPageWithListener(this, data.getCouponClickUrl(), this);
            }
        }
    }

    @Override
    public void onLoadFinished() {
        hideProgress();
    }

    /**
     * Sets the sales count, platform tag, title, shop and share fields from the server item. When
     * no coupon came in the Intent, it also fills the coupon and price views from this item.
     */
    private void showDetailInfo(MerchandiseDetailInfo data) {
        MerchandiseDetailInfo.DetailInfo.ItemInfo itemInfo = data.getData().getItem();

        String priceText = "";
        String zkFinalPrice = "";
        if (!TextUtils.isEmpty(itemInfo.getZkFinalPrice())) {
            zkFinalPrice = itemInfo.getZkFinalPrice();
        } else if (!TextUtils.isEmpty(itemInfo.getZkFinalPriceWap())) {
            zkFinalPrice = itemInfo.getZkFinalPriceWap();
        }

        //没有通过Intent传入优惠券信息时，使用接口返回的数据刷新界面
        if (couponInfo == null) {
            showCouponInfo(itemInfo);
            if (!TextUtils.isEmpty(zkFinalPrice)) {
                priceText = zkFinalPrice;
            }
            String couponAmount = PriceUtils.getCouponAmount(itemInfo);
            if (!TextUtils.isEmpty(couponAmount) && !TextUtils.isEmpty(priceText)) {
                priceText = PriceUtils.formatPrice(Double.valueOf(priceText) - Double.valueOf(couponAmount));
            }
            finalPrice = MoneyFormatter.format(priceText);

            discountedPriceText.setText("￥" + finalPrice);
            originalPriceText.setText("原价￥" + MoneyFormatter.format(zkFinalPrice));
            PriceStrikeUtils.addStrikeThrough(originalPriceText);
            shareInfo.setDiscountedPrice(priceText);
        }


        int num = itemInfo.getVolume();
        String soldNum = String.valueOf(num);
        // Counts of 10000 or more are shown in units of 万 with two decimals, so 15000 gives
        // "1.50万"; smaller counts are shown as they are.
        if (num >= 10000) {
            soldNum = String.format("%.2f", num / 10000f) + "万";
        }
        soldNumText.setText("月售" + soldNum);
        String typeText = "淘宝";
        boolean isTmall = false;
        int type = itemInfo.getUserType();
        // User type 0 means Taobao and 1 means Tmall; any other value keeps the Taobao label with
        // isTmall false.
        if (type == 0) {
            typeText = "淘宝";
        } else if (type == 1) {
            typeText = "天猫";
            isTmall = true;
        }
        tagText.setText(typeText);
        titleTextView.setTitleWithTag(" " + itemInfo.getTitle(), typeText);
        storeNameText.setText(itemInfo.getNick());

        shareInfo.setShopName(itemInfo.getNick());
        shareInfo.setTitle(itemInfo.getTitle());
        shareInfo.setShareTitle(itemInfo.getTitle());
        shareInfo.setOriginalPrice(zkFinalPrice);
        shareInfo.setTmall(isTmall);
    }

    /**
     * Used when no coupons remain: the coupon block is removed and the buy button text is changed.
     */
    private void hideCouponViews() {
        findViewById(R.id.couponBg).setVisibility(View.GONE);
        couponSizeText.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
        useTimeText.setVisibility(View.GONE);
        couponNumText.setVisibility(View.GONE);
        buyButton.setText("立即购买");
    }

    /**
     * Stores the word first so the search listener, which is replaced on each call, searches the
     * latest text. The close listener is set only when the dialog is first created, and show is
     * skipped while the dialog is already on screen.
     */
    @Override
    public void showClipboard(String taoWord) {
        clipboardText = taoWord;
        if (clipboardDialog == null) {
            clipboardDialog = new ClipboardDialog(this);
            clipboardDialog.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clipboardDialog.dismiss();
                }
            });
        }
        clipboardDialog.setClipboardText(taoWord);
        clipboardDialog.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clipboardDialog.dismiss();
                Analytics.track("clipboard_search", "");
                SearchActivity.startWithKeyword(ExclusiveMercDetailActivity.this, clipboardText, 2, "cb");
            }
        });
        if (!clipboardDialog.isShowing()) {
            clipboardDialog.show();
        }
    }

    /**
     * These page callbacks stay empty; the indicator is driven by the listener added in
     * addFragment.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Empty keywords, or a missing presenter, are ignored. The keyword is saved before
     * checkOwnOrder so the reward dialog's open button can use it later.
     */
    @Override
    public void onPaySuccess(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (rewardPresenter != null) {
                this.keyword = keyword;
                rewardPresenter.checkOwnOrder(keyword, true);
            }
        }
    }

    /**
     * The presenters are created in addFragment, so these injected ones are not kept.
     */
    @Override
    public void setPresenter(DispatchContract.DispatchPresenter presenter) {
    }

    @Override
    public void onConsumeResult(ConsumeInfo data) {

    }

    @Override
    public void onOrderListResult(OrderGroupInfo data) {

    }

    @Override
    public void onOrderOwned() {
        // On success the title is shown and the button hidden. showRedPacketAmount does the
        // opposite and shows the amount.
        showRewardDialog("", View.VISIBLE, View.INVISIBLE);
        AnalyticsEvent event = new AnalyticsEvent("newcomer_reward_show");
        event.label = "1";
        Analytics.track(event);
    }

    /**
     * Shows the amount with the open title hidden and the withdraw button visible.
     */
    @Override
    public void showRedPacketAmount(String amount) {
        showRewardDialog(amount, View.INVISIBLE, View.VISIBLE);
    }

    /**
     * The dialog and its listeners are created once and reused; each call only updates the amount
     * and the two visibilities before showing it. The open button sends the stored keyword and
     * finalPrice to openRedPacket. The withdraw button goes to withdrawal when Alipay status is 1
     * and otherwise asks the user to bind Alipay.
     */
    private void showRewardDialog(String msg, int titleVisibility, int buttonVisibility) {
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(this);
            rewardDialog.setOnOpenClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardDialog.dismiss();
                    if (rewardPresenter != null) {
                        rewardPresenter.openRedPacket(keyword, finalPrice);
                        Analytics.track("newcomer_reward_click");
                    }
                }
            });
            rewardDialog.setOnWithdrawClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardDialog.dismiss();
                    Analytics.track("newcomer_reward_immediately");
                    if (UserManager.getInstance().getUserInfo().getData().getAlipayStatus() == 1) {
                        WithdrawActivity.start(ExclusiveMercDetailActivity.this);
                    } else {
                        showBindAlipayDialog();
                    }
                }
            });
        }

        rewardDialog.setAmount(msg);
        rewardDialog.setOpenVisibility(titleVisibility);
        rewardDialog.setWithdrawVisibility(buttonVisibility);
        rewardDialog.show();
    }

    /**
     * Created on first use and reused; its bind button opens BindAlipayActivity with true.
     */
    private void showBindAlipayDialog() {
        if (bindDialog == null) {
            bindDialog = new BindAlipayDialog(this);
            bindDialog.setOnBindClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindDialog.dismiss();
                    Analytics.track("newcomer_reward_binding_now");
                    BindAlipayActivity.start(ExclusiveMercDetailActivity.this, true);
                }
            });
        }
        bindDialog.show();
    }

    @Override
    public void setPresenter(OrderContract.OrderPresenter presenter) {
    }

    @Override
    public void setPresenter(MerchandiseDetailContract.DetailPresenter presenter) {
    }

    @Override
    public void onNoData() {

    }
}
