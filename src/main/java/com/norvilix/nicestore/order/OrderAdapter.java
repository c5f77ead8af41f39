/*
 * Adapts a list of OrderInfo records to RecyclerView rows. Each row shows the time, status text,
 * picture, title, paid amount, shop, order id, estimated income, and the mine and withdraw
 * buttons. The adapter keeps its own list, which setOrders replaces in full. Taps on the row and
 * on the withdraw button go to one OnOrderClickListener, along with the order bound to that row.
 * With no listener set, taps do nothing.
 */
package com.norvilix.nicestore.order;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.OrderInfo;
import com.norvilix.nicestore.user.UserManager;
import com.norvilix.nicestore.util.ImageLoader;
import com.norvilix.nicestore.time.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    private Context context;
    private List<OrderInfo> orders;
    private OnOrderClickListener listener;

    /**
     * Implemented by OrderListFragment. onWithdrawClick comes from the withdraw button, and
     * onItemClick from the row view itself.
     */
    public interface OnOrderClickListener {
        void onItemClick(OrderInfo orderInfo);

        void onWithdrawClick(OrderInfo orderInfo);
    }

    public OrderAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, so if the caller later clears or changes
     * its list, the rows stay the same until setOrders is called again. The argument must not be
     * null, because ArrayList.addAll throws on null.
     */
    public void setOrders(List<OrderInfo> orderList) {
        orders.clear();
        orders.addAll(orderList);
        notifyDataSetChanged();
    }

    @NonNull
    public OrderViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(contentView);
    }

    public void bindOrderItem(@NonNull final OrderViewHolder holder, int position) {

        final OrderInfo order = orders.get(position);

        holder.createTimeText.setText(
                DateFormatter.formatDateTime(String.valueOf(order.getCreateTime())));

        // An unknown status code leaves an empty string, which also clears any text left over from
        // a recycled row. TYPE_ORDER_PAYEMENT_S and TYPE_ORDER_PAYEMENT show the same paid label.
        String status = "";
        int tkStatus = order.getTkStatus(); //订单状态
        if (tkStatus == OrderInfo.TYPE_ORDER_SETTLEMENT) {
            status = "已结算";
        } else if (tkStatus == OrderInfo.TYPE_ORDER_PAYEMENT_S || tkStatus == OrderInfo.TYPE_ORDER_PAYEMENT) {
            status = "已付款";
        } else if (tkStatus == OrderInfo.TYPE_ORDER_LOSE_EFFICACY) {
            status = "已失效";
        } else if (tkStatus == OrderInfo.TYPE_ORDER_SUCCESS) {
            status = "支付成功";
        }

        holder.statusText.setText(status);

        ImageLoader.load(context, holder.pictureImage, order.getPictUrl());

        holder.titleText.setText(order.getItemTitle());

        holder.payPriceText.setText("付款金额：" + order.getPayPrice());

        holder.shopNameText.setText("所属店铺：" + order.getSellerNick());

        holder.orderIdText.setText("订单号：" + order.getTradeParentId());

        // Operate types 3 and 4 hide the income with INVISIBLE, so the row keeps its layout space.
        if (order.getOperateType() == 3 || order.getOperateType() == 4) {
            holder.profitText.setVisibility(View.INVISIBLE);
        } else {
            holder.profitText.setVisibility(View.VISIBLE);
            holder.profitText.setText("预估收益：￥" + order.getBalance());
        }

        // Every branch sets the visibility of both buttons, so a recycled holder never keeps the
        // previous order's buttons. The withdraw button is visible only for the user's own
        // non-expired order, and only when a signed-in user's getCrashGift() is above zero. Its
        // label and enabled state are chosen in this order: canWithDraw first, then
        // canOpenRedPacket, otherwise disabled.
        if (order.isMyOrder() && tkStatus != OrderInfo.TYPE_ORDER_LOSE_EFFICACY) {
            holder.mineButton.setVisibility(View.VISIBLE);

            //当前用户有礼金时才显示提取按钮
            if (UserManager.getInstance().isLoggedIn() &&
                    UserManager.getInstance().getUserInfo().getData()
                            .getCrashGift() > 0) {
                holder.withdrawButton.setVisibility(View.VISIBLE);
            } else {
                holder.withdrawButton.setVisibility(View.GONE);
            }
            //还没提取
            if (order.canWithDraw()) {
                holder.withdrawButton.setEnabled(true);
                holder.withdrawButton.setText("提取礼金");
            } else if (order.canOpenRedPacket()) {
                //有新人红包
                holder.withdrawButton.setEnabled(true);
                holder.withdrawButton.setText("领取红包");
            } else {
                holder.withdrawButton.setEnabled(false);
                holder.withdrawButton.setText("已提取");
            }
        } else {
            holder.mineButton.setVisibility(View.INVISIBLE);
            holder.withdrawButton.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture the final order, so a recycled row
        // always reports the order it currently shows.
        holder.withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWithdrawClick(order);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(order);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        bindOrderItem(holder, position);
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding only has to set values.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        private final TextView createTimeText;

        private final TextView statusText;

        private final ImageView pictureImage;

        private final TextView titleText;

        private final TextView payPriceText;

        private final TextView shopNameText;

        private final TextView orderIdText;

        private final TextView profitText;

        private final TextView mineButton;

        private final TextView withdrawButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            createTimeText = itemView.findViewById(R.id.createTime);
            statusText = itemView.findViewById(R.id.orderStatus);
            pictureImage = itemView.findViewById(R.id.orderImage);
            titleText = itemView.findViewById(R.id.orderTitle);
            payPriceText = itemView.findViewById(R.id.orderSum);
            shopNameText = itemView.findViewById(R.id.orderShopTitle);
            profitText = itemView.findViewById(R.id.expectSum);
            orderIdText = itemView.findViewById(R.id.tbOrderNumId);
            mineButton = itemView.findViewById(R.id.orderMineBtn);
            withdrawButton = itemView.findViewById(R.id.orderWithDraw);
        }
    }
}
