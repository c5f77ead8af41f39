/*
 * Searches merchandise by keyword at the server and shows the results in a paged pull-to-refresh
 * list. A search starts from the button, or at once when the launching intent carries a keyword.
 * Refresh and load-more reuse the keyword of the last search, not whatever is typed now. The
 * pageNo field tracks the page asked for, and the error path rolls it back so a failed load-more
 * is retried on the same page. Both list spinners are closed after each reply because one callback
 * serves refresh, load-more and button searches alike.
 */
package com.norvilix.nicestore.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseActivity;
import com.norvilix.nicestore.bean.BannerInfo;
import com.norvilix.nicestore.bean.CategorySearchGroupInfo;
import com.norvilix.nicestore.bean.MerchandiseInfo;
import com.norvilix.nicestore.bean.PropertyInfo;
import com.norvilix.nicestore.bean.ThemeInfo;
import com.norvilix.nicestore.callback.CategorySearchGroupCallback;
import com.norvilix.nicestore.merchandisedetail.MerchandiseDetailActivity;
import com.norvilix.nicestore.mvp.feed.listener.ItemCallback;
import com.norvilix.nicestore.mvp.item.adapter.MerchandiseAdapter;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索界面: searches the keyword at the server and lists the merchandise found.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, ItemCallback,
        XRecyclerView.LoadingListener, CategorySearchGroupCallback.CategorySearchGroupListener {
    private EditText keywordEdit;
    private XRecyclerView resultList;
    private View emptyView;
    private MerchandiseAdapter adapter;
    /**
     * The keyword of the last search; only onClick and the launching intent set it.
     */
    private String keyword;
    private int type;
    private String source;
    /**
     * Page of the request in flight or of the last reply; search sets it before each request.
     */
    private int pageNo = 1;

    /**
     * Opens search with no keyword, so nothing is searched until the user types; type is 1.
     */
    public static void start(Context context, String source) {
        startWithKeyword(context, null, 1, source);
    }

    /**
     * Opens search and searches the keyword at once; type tells where the keyword came from (2:
     * the clipboard).
     */
    public static void startWithKeyword(Context context, String keyword, int type, String source) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getTitleText() {
        return "搜索界面";
    }

    @Override
    protected String getRightTitle() {
        return source;
    }

    @Override
    protected void initData() {
        // type defaults to 1 when absent; source is shown as the right-hand title.
        keyword = getIntent().getStringExtra("keyword");
        type = getIntent().getIntExtra("type", 1);
        source = getIntent().getStringExtra("source");
    }

    @Override
    protected void initViews() {
        keywordEdit = findViewById(R.id.et_search_keyword);
        findViewById(R.id.btn_search).setOnClickListener(this);
        emptyView = findViewById(R.id.tv_search_empty);
        resultList = findViewById(R.id.searchResultList);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MerchandiseAdapter(this);
        adapter.setItemCallback(this);
        resultList.setAdapter(adapter);
        resultList.setLoadingListener(this);
        // A keyword from the intent is put into the box and searched as page 1 straight away.
        if (!TextUtils.isEmpty(keyword)) {
            keywordEdit.setText(keyword);
            search(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a box of only spaces counts as empty and shows a prompt instead of
        // searching.
        keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        search(1);
    }

    private void search(int page) {
        // Set before the request so onSuccess and onError know which page the reply belongs to.
        pageNo = page;
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("pageNo", String.valueOf(page));
        HttpManager.getInstance().get("https://api.shop.example/api/front/v1/merchandise/search", params,
                new CategorySearchGroupCallback(this));
    }

    @Override
    public void onSuccess(CategorySearchGroupInfo info) {
        if (info != null && info.isRequestSuccess()) {
            // The flag is true only for page 1, marking a fresh search rather than a further page;
            // the empty view shows only when the adapter ends with no items.
            adapter.setData(info.getData(), pageNo == 1);
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else {
            // A missing reply passes a null message on to onError.
            onError(info == null ? null : info.getMsg());
        }
        resultList.refreshComplete();
        resultList.loadMoreComplete();
    }

    @Override
    public void onError(String msg) {
        // Undoes the page step: after asking for page 3 and failing, pageNo returns to 2, so the
        // next load-more asks for 3 again. Page 1 is never lowered.
        if (pageNo > 1) pageNo--;
        ToastUtils.show(msg);
        resultList.refreshComplete();
        resultList.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // With no keyword yet there is nothing to reload, so the spinner is simply closed.
        if (TextUtils.isEmpty(keyword)) {
            resultList.refreshComplete();
        } else {
            search(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (TextUtils.isEmpty(keyword)) {
            resultList.loadMoreComplete();
        } else {
            // Asks for the page after the last one loaded, e.g. 2 after the first search.
            search(pageNo + 1);
        }
    }

    @Override
    public void onMerchandiseClick(MerchandiseInfo info) {
        // The tag passed on is "sr" plus the type, e.g. "sr2" for a keyword from the clipboard.
        MerchandiseDetailActivity.start(this, String.valueOf(info.getNumIid()), info, "sr" + type);
    }

    @Override
    public void onBannerClick(BannerInfo info) {
    }

    @Override
    public void onThemeClick(ThemeInfo info) {
    }

    @Override
    public void onPropertyClick(PropertyInfo info) {
    }
}
