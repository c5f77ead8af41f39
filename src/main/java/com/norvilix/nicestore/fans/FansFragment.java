/*
 * Shows the user's group members in an XRecyclerView backed by FansAdapter, under a header row of
 * column titles. The fragment acts as the UserGroupView: a presenter handed in through
 * setPresenter is asked to refresh on initData and on pull-down, and to load more when the list
 * asks for it. Results come back through showGroups and onLoadFinished. Each presenter call is
 * skipped while no presenter has been set.
 */
package com.norvilix.nicestore.fans;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norvilix.nicestore.R;
import com.norvilix.nicestore.base.BaseFragment;
import com.norvilix.nicestore.bean.UserGroupInfo;
import com.norvilix.nicestore.bean.UserInfo;
import com.norvilix.nicestore.mvp.presenter.UserGroupContract;

public class FansFragment extends BaseFragment implements XRecyclerView.LoadingListener, UserGroupContract.UserGroupView {
    private XRecyclerView recyclerView;
    private TextView emptyView;

    private UserGroupContract.UserGroupPresenter presenter;

    private FansAdapter adapter;

    private TextView nicknameView;
    private TextView cityView;
    private TextView createTimeView;
    private TextView fansNumView;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    protected void initViews() {
        // The fragment layout's header uses the same view ids as a fans row, and here those views
        // get fixed column titles in grey.
        nicknameView = rootView.findViewById(R.id.fansNickname);
        nicknameView.setText("用户");
        nicknameView.setTextColor(getResources().getColor(R.color.colorText_FF999999));
        cityView = rootView.findViewById(R.id.fansCity);
        cityView.setText("地区");
        cityView.setTextColor(getResources().getColor(R.color.colorText_FF999999));
        createTimeView = rootView.findViewById(R.id.fansCreateTime);
        createTimeView.setText("加入时间");
        createTimeView.setTextColor(getResources().getColor(R.color.colorText_FF999999));
        fansNumView = rootView.findViewById(R.id.fansNum);
        fansNumView.setText("粉丝数量");
        fansNumView.setTextColor(getResources().getColor(R.color.colorText_FF999999));
        emptyView = rootView.findViewById(R.id.tv_no_fans);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The fragment receives both the pull-to-refresh and the load-more callbacks from the
        // list.
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FansAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void setPresenter(UserGroupContract.UserGroupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGroups(UserGroupInfo groupInfo) {
        // Non-null data replaces the adapter's rows. The empty view is then shown when the data is
        // null or has no items and hidden otherwise, and a null groupInfo changes neither.
        if (groupInfo != null && groupInfo.getData() != null) {
            adapter.setUsers(groupInfo.getData());
        }
        if (groupInfo != null) {
            if (groupInfo.getData() == null || groupInfo.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showUser(UserInfo user) {

    }

    @Override
    public void onLoadFinished() {
        // Both indicators are ended because this one callback closes a refresh and a load-more
        // alike.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            presenter.loadMore();
        }
    }
}
