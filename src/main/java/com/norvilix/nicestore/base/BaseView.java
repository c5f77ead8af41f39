package com.norvilix.nicestore.base;

/**
 * What a presenter tells its view. A view overrides the ones it uses.
 */
public interface BaseView {
    default void showLoading() {
    }

    default void dismissLoading() {
    }

    /** A reply was handled (with or without data): loading and list refresh end. */
    default void onLoadFinished() {
    }

    /** The other result of a load: nothing to show. */
    default void onNoData() {
    }
}
