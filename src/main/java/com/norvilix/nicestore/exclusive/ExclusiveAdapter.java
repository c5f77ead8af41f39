/*
 * Feeds a RecyclerView with one header row followed by one row per MerchandiseInfo.
 * getItemViewType tags position 0 as 1001 and later positions as 2001, onCreateViewHolder inflates
 * a TopViewHolder or MercViewHolder from that tag, and onBindViewHolder shifts product positions
 * down by one to index the list. The header holds a countdown set up by startCountdown, which runs
 * on bind and again on each attach, and is stopped on detach. Product rows show the title, the
 * picture, a coupon-adjusted current price and a struck-through original price, and open a detail
 * screen when tapped.
 */
package com.norvilix.nicestore.exclusive;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.track.Analytics;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ImageLoader;
import com.norvilix.nicestore.util.MoneyFormatter;
import com.norvilix.nicestore.util.PriceUtils;
import com.norvilix.nicestore.view.TimeCounterView;
import com.norvilix.nicestore.webview.NiceStoreWebView;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Replaced wholesale by setMerchandises, which keeps the caller's list object itself, so the
     * row count follows that list.
     */
    private List<MerchandiseInfo> merchandises;

    public ExclusiveAdapter(Context context) {
        this.context = context;
        merchandises = new ArrayList<>();
    }

    /**
     * Redraws every row, so a visible header is rebound as well and startCountdown runs again for
     * it.
     */
    public void setMerchandises(List<MerchandiseInfo> merchandises) {
        this.merchandises = merchandises;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1001 gets a product row, so 2001 is never tested here.
        if (viewType == 1001) {
            View topView = LayoutInflater.from(context).inflate(R.layout.item_exclusive_top, parent, false);
            return new TopViewHolder(topView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exclusive_merc, parent, false);
            return new MercViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MercViewHolder) {
            MercViewHolder holder = (MercViewHolder) viewHolder;
            // position 0 is the header row
            final MerchandiseInfo merc = merchandises.get(position - 1);
            holder.titleView.setText(merc.getTitle());
            ImageLoader.load(context, holder.pictureView, merc.getPictUrl());
            // Prefers zkFinalPrice when it is non-empty, then zkFinalPriceWap, then an empty
            // string; an empty price also skips the coupon subtraction below.
            String price = "";
            if (!TextUtils.isEmpty(merc.getZkFinalPrice())) {
                price = merc.getZkFinalPrice();
            } else if (!TextUtils.isEmpty(merc.getZkFinalPriceWap())) {
                price = merc.getZkFinalPriceWap();
            }
            if (TextUtils.isEmpty(price)) {
                price = "";
            }
            // The current price is the price less the coupon amount, when both are given.
            String couponAmount = PriceUtils.getCouponAmount(merc);
            String currentPrice = price;
            if (!TextUtils.isEmpty(couponAmount) && !TextUtils.isEmpty(price)) {
                // For a price of "60" and a coupon of "10", formatPrice receives 50.0, which
                // becomes the current price while the original label still shows 60.
                currentPrice = PriceUtils.formatPrice(
                        Double.valueOf(price) - Double.valueOf(couponAmount));
            }
            holder.currentPriceView.setText(context.getString(R.string.share_rmb) + MoneyFormatter.format(currentPrice));
            holder.originalPriceView.setText(context.getString(R.string.share_rmb) + MoneyFormatter.format(price));
            // setFlags replaces the paint's whole flag set, so only strike-through and
            // anti-aliasing remain on the original price label.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // merc is captured on each bind, so a recycled holder's new listener opens the
                    // product now bound to it, passing numIid as a string.
                    if (merc != null) {
                        String itemId = String.valueOf(merc.getNumIid());
                        ExclusiveMercDetailActivity.start(context, itemId, merc);
                    }
                }
            });
        } else if (viewHolder instanceof TopViewHolder) {
            TopViewHolder holder = (TopViewHolder) viewHolder;
            holder.descButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.track("mine_withdraw_faq_click");
                    NiceStoreWebView.start(context, "https://web.shop.example/pullRules");
                }
            });
            // Binding the header starts its countdown, just as attaching it does.
            startCountdown(holder.counterView);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof TopViewHolder) {
            startCountdown(((TopViewHolder) holder).counterView);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).counterView.stop();
        }
    }

    /**
     * The creation time is parsed as epoch milliseconds, since it is compared with
     * System.currentTimeMillis, and 172800000 ms is 48 hours. For an account created 24 hours ago,
     * countdownTime is 86400000 and the counter starts; at 48 hours or later it is zero or
     * negative and showEnded is called instead.
     */
    private void startCountdown(TimeCounterView counterView) {
        // the offer runs for two days after the account was created
        long expTime = Long.parseLong(UserManager.getInstance().getUserInfo().getData().getCreateTime()) +
                172800000L;
        long countdownTime = expTime - System.currentTimeMillis();
        // This runs on every bind and attach, so the counter is halted first before start or
        // showEnded is applied.
        counterView.stop();
        if (countdownTime > 0) {
            counterView.start(countdownTime);
        } else {
            counterView.showEnded();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return merchandises.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1001;
        } else {
            return 2001;
        }
    }

    class MercViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView originalPriceView;
        public TextView currentPriceView;
        public ImageView pictureView;

        public MercViewHolder(View root) {
            super(root);
            titleView = root.findViewById(R.id.tv_item_exclusive_title);
            originalPriceView = root.findViewById(R.id.tv_item_exclusive_orgprice);
            currentPriceView = root.findViewById(R.id.tv_item_exclusive_curprice);
            pictureView = root.findViewById(R.id.iv_item_exclusive_main);
        }
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        public TimeCounterView counterView;
        public View descButton;

        public TopViewHolder(View root) {
            super(root);
            counterView = root.findViewById(R.id.view_exclusive_counter);
            descButton = root.findViewById(R.id.btn_exclusive_desc);
        }
    }
}
