// Stand-in for TalkingData's com.tendcloud.tenddata.Order (not served by any registry): the order as JSON, sent nowhere.
package com.tendcloud.tenddata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Order extends JSONObject {

    public static Order createOrder(String orderId, int total, String currencyType) {
        Order order = new Order();
        try {
            order.put("orderId", orderId);
            order.put("total", total);
            order.put("currencyType", currencyType);
            order.put("items", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return order;
    }

    public Order addItem(String itemId, String category, String name, int unitPrice, int amount) {
        try {
            getJSONArray("items").put(new JSONObject().put("itemId", itemId).put("category", category)
                    .put("name", name).put("unitPrice", unitPrice).put("amount", amount));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
