/*
 * Mutable record of one cart row. It holds a row id and goods id, the goods title and image, a
 * quantity, two prices kept as strings and a selection flag.
 */
package com.zalralio.youle.bean;

public class CarlistBean {

    private int id;
    private int goodsId;
    private String goodsTitle;
    private String goodsImage;
    /**
     * goodsNum is a primitive and reads 0 when never set.
     */
    private int goodsNum;
    /**
     * Prices are strings, so arithmetic needs parsing first, e.g. new BigDecimal("2.50") times
     * goodsNum 3 gives 7.50.
     */
    private String retailPrice;
    private String tradePrice;
    /**
     * select comes from no constructor and starts false; setSelect lets a list toggle each row
     * independently.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(String tradePrice) {
        this.tradePrice = tradePrice;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
