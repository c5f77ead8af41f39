package com.norvilix.nicestore.base;

/**
 * Presenter side of a contract.
 */
public interface BaseCallback {
    default void initListeners() {
    }

    default void destroy() {
    }
}
