/*
 * Holds one order row with its ids, product, price, shop and reward fields, plus an operateType
 * code that three helper methods turn into yes/no answers about ownership, withdrawal and red
 * packets. The int constants name order status codes, but nothing in the class compares against
 * them.
 */
package com.norvilix.nicestore.bean;

/**
 * 订单信息类
 */

public class OrderInfo extends BaseInfo {
    public static final int TYPE_ORDER_PAYEMENT = 12;// 已付款
    public static final int TYPE_ORDER_LOSE_EFFICACY  = 13;// 失效
    public static final int TYPE_ORDER_SUCCESS  = 14;// 成功
    public static final int TYPE_ORDER_SETTLEMENT  = 16;// 结算

    // 以下字段，我的订单独有
    public static final int TYPE_ORDER_PAYEMENT_S = 3;// 已付款

    private long id;// id
    private long tradeParentId;// 订单号
    private String pictUrl;// 商品图片
    private long numIid;// 商品id
    private String itemTitle;// 商品标题
    /**
     * payPrice and balance are doubles while crashGift is a String, so the reward is kept as text
     * and any arithmetic on it needs parsing first.
     */
    private double payPrice;// 付款金额
    private int tkStatus;// 状态
    private String sellerNick;// 店铺名
    private double balance;// 预估可提现
    private long createTime;// 创建时间
    private String crashGift;// 预估奖励
    private int operateType;// 提现标示 -2：无务操作 0:待处理 1:可提现 2:提现中 3:可开红包  >0:是我的订单即有提现   2、3属于不可提现

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTradeParentId() {
        return tradeParentId;
    }

    public void setTradeParentId(long tradeParentId) {
        this.tradeParentId = tradeParentId;
    }

    public String getPictUrl() {
        return pictUrl;
    }

    public void setPictUrl(String pictUrl) {
        this.pictUrl = pictUrl;
    }

    public long getNumIid() {
        return numIid;
    }

    public void setNumIid(long numIid) {
        this.numIid = numIid;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public int getTkStatus() {
        return tkStatus;
    }

    public void setTkStatus(int tkStatus) {
        this.tkStatus = tkStatus;
    }

    public String getSellerNick() {
        return sellerNick;
    }

    public void setSellerNick(String sellerNick) {
        this.sellerNick = sellerNick;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCrashGift() {
        return crashGift;
    }

    public void setCrashGift(String crashGift) {
        this.crashGift = crashGift;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    /**
     * True for any positive code: with the codes listed on operateType, 1, 2 and 3 give true,
     * while -2 and 0 give false.
     */
    public boolean isMyOrder() {
        return operateType > 0;
    }

    /**
     * Only code 1 allows withdrawal. Codes 2 and 3 count as my-order codes but still return false
     * here, so isMyOrder does not imply canWithDraw.
     */
    public boolean canWithDraw() {
        return operateType == 1;
    }

    /**
     * Only code 3 returns true; for example operateType 3 gives isMyOrder true, canWithDraw false
     * and canOpenRedPacket true.
     */
    public boolean canOpenRedPacket() {
        return operateType == 3;
    }
}
