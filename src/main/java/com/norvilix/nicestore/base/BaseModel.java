/*
 * The model side of a contract receives its presenter through setPresenter.
 */
package com.norvilix.nicestore.base;

public interface BaseModel<P> {
    void setPresenter(P presenter);
}
