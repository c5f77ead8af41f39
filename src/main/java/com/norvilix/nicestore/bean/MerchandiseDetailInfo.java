/*
 * Models a product detail reply. The outer object wraps a DetailInfo, which carries the H5 page
 * url and an ItemInfo that adds shop, category and rating facts to the inherited product fields.
 * The outer class and DetailInfo extend BaseInfo, while ItemInfo extends MerchandiseInfo, and all
 * three levels only hold values.
 */
package com.norvilix.nicestore.bean;

/**
 * 商品详情
 */

public class MerchandiseDetailInfo extends BaseInfo {
    private DetailInfo data;

    public DetailInfo getData() {
        return data;
    }

    public void setData(DetailInfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its MerchandiseDetailInfo,
     * and code outside must create one through an outer instance, as in outer.new DetailInfo().
     */
    public class DetailInfo extends BaseInfo {
        private ItemInfo item;
        private String detaiUrl;// H5页面url

        public String getDetaiUrl() {
            return detaiUrl;
        }

        public void setDetaiUrl(String detaiUrl) {
            this.detaiUrl = detaiUrl;
        }

        public ItemInfo getItem() {
            return item;
        }

        public void setItem(ItemInfo item) {
            this.item = item;
        }

        /**
         * Also non-static, so it can only be created through a DetailInfo instance and keeps a
         * reference to it.
         */
        public class ItemInfo extends MerchandiseInfo {
            private String catLeafName;
            private String catName;
            private boolean freeShipment;
            private boolean hGoodRate;
            private boolean hPayRate30;
            private boolean iRfdRate;
            /**
             * The getter isPrepay and the setter setPrepay name the property prepay, while the
             * field itself is named isPrepay, so code that maps by field name and code that maps
             * by accessor see different names.
             */
            private boolean isPrepay;
            private String materialLibType;
            private String nick;// 店铺名称
            private int ratesum;// 好评率

            public String getCatLeafName() {
                return catLeafName;
            }

            public void setCatLeafName(String catLeafName) {
                this.catLeafName = catLeafName;
            }

            public String getCatName() {
                return catName;
            }

            public void setCatName(String catName) {
                this.catName = catName;
            }

            public boolean isFreeShipment() {
                return freeShipment;
            }

            public void setFreeShipment(boolean freeShipment) {
                this.freeShipment = freeShipment;
            }

            /**
             * The accessor names keep the field's lowercase first letter after is or set, so
             * ishGoodRate, ishPayRate30 and isiRfdRate are the exact names callers must use.
             */
            public boolean ishGoodRate() {
                return hGoodRate;
            }

            public void sethGoodRate(boolean hGoodRate) {
                this.hGoodRate = hGoodRate;
            }

            public boolean ishPayRate30() {
                return hPayRate30;
            }

            public void sethPayRate30(boolean hPayRate30) {
                this.hPayRate30 = hPayRate30;
            }

            public boolean isiRfdRate() {
                return iRfdRate;
            }

            public void setiRfdRate(boolean iRfdRate) {
                this.iRfdRate = iRfdRate;
            }

            public boolean isPrepay() {
                return isPrepay;
            }

            public void setPrepay(boolean prepay) {
                isPrepay = prepay;
            }

            public String getMaterialLibType() {
                return materialLibType;
            }

            public void setMaterialLibType(String materialLibType) {
                this.materialLibType = materialLibType;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getRatesum() {
                return ratesum;
            }

            public void setRatesum(int ratesum) {
                this.ratesum = ratesum;
            }
        }
    }
}
