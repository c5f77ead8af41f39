/*
 * Shows notification messages fetched from the server in a vertical list, with an empty-state
 * layout when there are none or the request fails. initViews sets up the title, the back button
 * and the RecyclerView with PushListAdapter, and initData issues the GET request. PushListCallback
 * then reports back to this activity through onSuccess or onError, which fill the adapter or
 * toggle the empty view.
 */
package com.norvilix.nicestore.push;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.PushListInfo;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.PushListCallback;

/**
 * 推送列表页
 */
public class PushListActivity extends BaseActivity implements PushListCallback.PushListListener {

    private Context context;
    private RecyclerView recyclerView;
    private PushListAdapter adapter;
    private LinearLayoutManager layoutManager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PushListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_list;
    }

    @Override
    protected void initViews() {
        // Kept for the layout manager and adapter; since it is this activity, routeAction can take
        // its activity-only branches from list taps.
        context = this;

        ((TextView) findViewById(R.id.topTitle)).setText(R.string.push_title);
        findViewById(R.id.topBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setupRecyclerView();
    }

    @Override
    protected void initData() {
        loadPushList();
    }

    @Override
    protected void addFragment() {

    }

    @Override
    protected String getTitleText() {
        return "推送列表页";
    }

    @Override
    protected String getRightTitle() {
        return "";
    }

    private void loadPushList() {
        String url = "https://api.shop.example/api/front/v1/user/notifyMessage/list";
        // No query parameters are sent; the callback hands the parsed PushListInfo back to this
        // listener.
        HttpManager.getInstance().get(url, null, new PushListCallback(this));
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.rv_push);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A fixed size lets the list skip re-measuring its own bounds when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);

        adapter = new PushListAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSuccess(PushListInfo info) {
        // The adapter keeps this list as given; when it is empty, no rows show and the empty
        // layout appears instead.
        adapter.setItems(info.getData());
        if (info.getData().size() > 0) {
            findViewById(R.id.ly_push_empty).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ly_push_empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String msg) {
        // On failure the empty layout is shown, while any rows already in the adapter stay.
        findViewById(R.id.ly_push_empty).setVisibility(View.VISIBLE);
    }
}
