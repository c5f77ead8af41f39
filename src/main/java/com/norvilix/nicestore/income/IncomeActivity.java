/*
 * Lists the user's income records in pages, with pull-to-refresh and load-more. Refresh resets
 * pageNo to 1 and load-more increments it before loadPage sends the request. The reply replaces
 * the rows on page 1 and appends on later pages, while an empty or failed later page steps pageNo
 * back. The empty view shows whenever the adapter ends with no rows.
 */
package com.norvilix.nicestore.income;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.IncomeGroupInfo;
import com.norvilix.nicestore.callback.IncomeGroupCallback;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.time.DateFormatter;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收益明细: the user's income records, page by page.
 */
public class IncomeActivity extends BaseActivity implements IncomeGroupCallback.IncomeGroupListener, XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private View emptyView;
    private IncomeAdapter adapter;
    /**
     * Page of the request in flight; changed before loadPage so the reply can tell a refresh from
     * a load-more.
     */
    private int pageNo = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IncomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText("收益明细");
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.tv_income_empty);
        recyclerView = findViewById(R.id.rv_income);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(this);
        adapter = new IncomeAdapter();
        recyclerView.setAdapter(adapter);
        // Loads the first page as soon as the views exist.
        onRefresh();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected String getTitleText() {
        return "收益明细页面";
    }

    private void loadPage() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        HttpManager.getInstance().get("https://service.example/api/front/v1/user/income/list", params, new IncomeGroupCallback(this));
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadPage();
    }

    @Override
    public void onLoadMore() {
        pageNo++;
        loadPage();
    }

    @Override
    public void onSuccess(IncomeGroupInfo info) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Any missing, failed or empty reply takes this branch.
        if (info == null || !info.isRequestSuccess() || info.getData() == null || info.getData().size() == 0) {
            // Shows the server message only for a reply that arrived but failed.
            if (info != null && !info.isRequestSuccess() && info.getMsg() != null) {
                ToastUtils.show(info.getMsg());
            }
            // On a later page the number is rolled back and the rows already shown are kept; for
            // example, an empty page 3 leaves pageNo at 2 and toasts that the end is reached.
            if (pageNo > 1) {
                pageNo--;
                ToastUtils.show("已经到底了");
            } else {
                // On page 1 the rows are cleared, so a refresh that returns nothing shows the
                // empty view.
                adapter.setItems(new ArrayList<IncomeGroupInfo.IncomeInfo>(), false);
            }
        } else {
            // Appends for pages after 1 and replaces on page 1.
            adapter.setItems(info.getData(), pageNo > 1);
        }
        // Decided from the adapter's final row count, so it covers success, empty and failure
        // paths alike.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(String msg) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // Rolls back a failed load-more so the next attempt asks for the same page; page 1 stays
        // at 1.
        if (pageNo > 1) {
            pageNo--;
        }
        ToastUtils.show(msg);
    }

    private static class IncomeAdapter extends RecyclerView.Adapter<IncomeViewHolder> {
        private final List<IncomeGroupInfo.IncomeInfo> items = new ArrayList<>();

        /**
         * With append false the old rows are cleared first; the list must not be null.
         */
        void setItems(List<IncomeGroupInfo.IncomeInfo> list, boolean append) {
            if (!append) {
                items.clear();
            }
            items.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public IncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IncomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull IncomeViewHolder holder, int position) {
            IncomeGroupInfo.IncomeInfo item = items.get(position);
            holder.titleText.setText(item.getTitle());
            // Passes the creation time to the formatter as its string form.
            holder.timeText.setText(DateFormatter.formatDateTime(String.valueOf(item.getCreateTime())));
            // Adds a plus sign to amounts without a leading minus, so "3.50" shows as +3.50 while
            // "-2.00" stays as it is; getAmount must not return null.
            holder.amountText.setText(item.getAmount().startsWith("-") ? item.getAmount() : "+" + item.getAmount());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the three text views once per inflated row.
     */
    private static class IncomeViewHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView timeText;
        final TextView amountText;

        IncomeViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_income_title);
            timeText = itemView.findViewById(R.id.tv_income_time);
            amountText = itemView.findViewById(R.id.tv_income_amount);
        }
    }
}
