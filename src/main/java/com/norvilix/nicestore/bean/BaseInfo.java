/*
 * Fields every server reply shares; subclasses add a typed data field, and fromJson parses a JSON
 * reply into any such class.
 */
package com.norvilix.nicestore.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 接口返回的公共部分，code 为 "0" 表示成功
 */
public class BaseInfo implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only the exact string "0" counts as success; a missing code or any other value fails.
     */
    public boolean isRequestSuccess() {
        return "0".equals(code);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        // Builds a new Gson instance on every call.
        return new Gson().fromJson(json, cls);
    }
}
