/*
 * Reuses the category fragment presenter unchanged except for the inherited entrance value, which
 * becomes "pt" plus the category id, e.g. "pt12".
 */
package com.norvilix.nicestore.property;

import com.norvilix.nicestore.category.CategoryFragmentPresenter;

public class PropertyFragmentPresenter extends CategoryFragmentPresenter {

    public PropertyFragmentPresenter(PropertyFragment view) {
        super(view);
    }

    public void setCategoryId(String categoryId) {
        entrance = "pt" + categoryId;
    }
}
