/*
 * Getter-only record of three strings, the goods image, goods title and price; each stays null
 * unless filled by reflection.
 */
package com.zalralio.youle.bean;

public class FavoriteItemBean {

    private String goodsImg;
    private String goodsTitle;
    private String price;

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getPrice() {
        return price;
    }
}
