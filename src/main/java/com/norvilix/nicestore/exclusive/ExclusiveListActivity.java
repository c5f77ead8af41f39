/*
 * Lists zero-price new-user merchandise with pull-to-refresh and load-more paging. initViews
 * requests page 1, and each load records its page in pageNo before sending. The reply then uses
 * pageNo to decide between replacing and appending the accumulated list, and hands the whole list
 * to the adapter. Failures step pageNo back, so the next load-more retries the same page.
 */
package com.norvilix.nicestore.exclusive;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.callback.MerchandiseGroupCallback;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新人专享0元购列表
 */
public class ExclusiveListActivity extends BaseActivity implements XRecyclerView.LoadingListener,
        MerchandiseGroupCallback.MerchandiseGroupListener {
    private XRecyclerView exclusiveList;
    private ExclusiveAdapter adapter;
    /**
     * Holds every loaded page in order; the adapter receives this list after each success.
     */
    private List<MerchandiseInfo> merchandises = new ArrayList<>();
    /**
     * Page of the request in flight, or of the last one answered; starts at 1.
     */
    private int pageNo = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExclusiveListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exclusive_list;
    }

    @Override
    protected String getTitleText() {
        return "0元购列表页";
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.topTitle)).setText("新人0元购");
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        exclusiveList = findViewById(R.id.exclusiveList);
        exclusiveList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExclusiveAdapter(this);
        exclusiveList.setAdapter(adapter);
        exclusiveList.setLoadingListener(this);
        load(1);
    }

    private void load(int page) {
        // Set before the request so onSuccess and onError know which page answered.
        pageNo = page;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/exclusive/list", params,
                new MerchandiseGroupCallback(this));
    }

    @Override
    public void onSuccess(MerchandiseGroupInfo info) {
        if (info != null && info.isRequestSuccess()) {
            // Page 1 means a refresh, so the old rows are cleared before the new ones are added.
            if (pageNo == 1) {
                merchandises.clear();
            }
            if (info.getData() != null) {
                merchandises.addAll(info.getData());
            }
            adapter.setMerchandises(merchandises);
        } else {
            // Sends failed replies through onError, with a null message when the reply itself is
            // missing.
            onError(info == null ? null : info.getMsg());
        }
        // Both spinners are stopped because the reply does not say whether a refresh or a
        // load-more asked for it.
        exclusiveList.refreshComplete();
        exclusiveList.loadMoreComplete();
    }

    @Override
    public void onError(String msg) {
        // Undoes the advance from onLoadMore; for example, a failed page 3 leaves pageNo at 2.
        // Page 1 never drops below 1.
        if (pageNo > 1) pageNo--;
        ToastUtils.show(msg);
        exclusiveList.refreshComplete();
        exclusiveList.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one requested.
        load(pageNo + 1);
    }
}
