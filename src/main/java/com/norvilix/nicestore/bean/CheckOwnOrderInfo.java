/*
 * Reply saying whether an order belongs to the signed-in user.
 */
package com.norvilix.nicestore.bean;

/**
 * 订单是否属于当前用户
 */
public class CheckOwnOrderInfo extends BaseInfo {
    private CheckData data;

    public CheckData getData() {
        return data;
    }

    public static class CheckData {
        /**
         * Also false when the field is missing from the reply.
         */
        private boolean state;

        public boolean isState() {
            return state;
        }
    }
}
