/*
 * HttpManager parses the reply into getBeanClass's type, then calls exactly one of onSuccess or
 * onError.
 */
package com.norvilix.nicestore.net;

/**
 * 请求结果回调，在主线程调用
 */
public interface ResponseCallback<T> {
    Class<T> getBeanClass();

    void onSuccess(T bean);

    void onError(String msg);
}
