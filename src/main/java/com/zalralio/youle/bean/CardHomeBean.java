/*
 * Holds a card summary: one CardItemBean in voucherList and three integer totals, volumeSum,
 * couponSum and voucherSum. Each has a plain getter and setter, and the totals stay 0 until they
 * are set.
 */
package com.zalralio.youle.bean;

public class CardHomeBean{

    private CardItemBean voucherList;
    private int volumeSum;
    private int couponSum;
    private int voucherSum;

    public CardItemBean getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(CardItemBean voucherList) {
        this.voucherList = voucherList;
    }

    public int getVolumeSum() {
        return volumeSum;
    }

    public void setVolumeSum(int volumeSum) {
        this.volumeSum = volumeSum;
    }

    public int getCouponSum() {
        return couponSum;
    }

    public void setCouponSum(int couponSum) {
        this.couponSum = couponSum;
    }

    public int getVoucherSum() {
        return voucherSum;
    }

    public void setVoucherSum(int voucherSum) {
        this.voucherSum = voucherSum;
    }
}
