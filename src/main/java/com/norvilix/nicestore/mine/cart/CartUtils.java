package com.norvilix.nicestore.mine.cart;

import android.util.Base64;

import com.google.gson.Gson;
import com.norvilix.nicestore.bean.MyAliCartInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * Cart items for shop/search: data is the Base64 (no line breaks) of the UTF-8 JSON, sign the lowercase hex MD5
 * of the UTF-8 bytes of that JSON followed by SIGN_KEY. The server checks both with the same key.
 */
public class CartUtils {

    private static final String SIGN_KEY = "nicestore-cart-9f2c";

    public static String toJson(List<MyAliCartInfo> list) {
        return new Gson().toJson(list);
    }

    public static String encodeData(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String signData(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((json + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
