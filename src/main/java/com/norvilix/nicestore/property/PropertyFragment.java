/*
 * Adds a horizontal row of property entries for one category above the merchandise page inherited
 * from CategoryFragment, using AllTypeAdapter with this fragment as its item callback.
 * setCategoryName and setCategoryId have to be called before the views and data are set up,
 * because the title and the property request read them. The presenter likewise has to be attached
 * before initData, or no request is made. The row is filled and made visible only when a non-empty
 * list arrives.
 */
package com.norvilix.nicestore.property;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvilix.nicestore.R;
import com.norvilix.nicestore.bean.PropertyGroupInfo;
import com.norvilix.nicestore.category.CategoryFragment;
import com.norvilix.nicestore.mvp.item.adapter.AllTypeAdapter;
import com.norvilix.nicestore.mvp.property.PropertyListPresenter;

/**
 * A further category page: the property entries above the category's merchandise.
 */
public class PropertyFragment extends CategoryFragment implements PropertyListPresenter.PropertyListView {
    private String categoryName;
    private String categoryId;
    private PropertyListPresenter propertyListPresenter;
    private AllTypeAdapter propertyAdapter;
    private RecyclerView propertyList;

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected String getTitleText() {
        return categoryName;
    }

    @Override
    protected void initViews() {
        super.initViews();
        propertyList = rootView.findViewById(R.id.propertyList);
        propertyList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        propertyAdapter = new AllTypeAdapter(getActivity());
        // Taps on property entries go to the ItemCallback methods this fragment inherits.
        propertyAdapter.setItemCallback(this);
        propertyList.setAdapter(propertyAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after the parent's data setup; a null categoryId is still sent, as a parameter with
        // no value.
        if (propertyListPresenter != null) propertyListPresenter.loadProperties(categoryId);
    }

    @Override
    public void setPresenter(PropertyListPresenter presenter) {
        propertyListPresenter = presenter;
    }

    @Override
    public void showProperties(PropertyGroupInfo info) {
        // A null or empty list leaves the row as it was, so earlier entries stay shown. info
        // itself must not be null, which PropertyListPresenter ensures before calling.
        if (info.getData() != null && info.getData().size() > 0) {
            propertyAdapter.setData(info.getData());
            propertyList.setVisibility(View.VISIBLE);
        }
    }
}
