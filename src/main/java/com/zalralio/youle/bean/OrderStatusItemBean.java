/*
 * Getter-only order summary. It holds creation time, store title, summary, mode, order type, total
 * and avatar as strings, plus an int count.
 */
package com.zalralio.youle.bean;

public class OrderStatusItemBean {

    private String createTime;
    private String storeTitle;
    private String summary;
    private String mode;
    private String orderType;
    /**
     * Unlike count, total is a string, so it needs parsing before any arithmetic.
     */
    private String total;
    private String avatar;
    private int count;

    public String getCreateTime() {
        return createTime;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getMode() {
        return mode;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getTotal() {
        return total;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }
}
