/*
 * Getter-only record of an int total plus goods title, specification, price and avatar strings.
 * Unless a reflection-based parser fills them, total is 0 and the strings are null.
 */
package com.zalralio.youle.bean;

public class DetailsBean {

    private int total;
    private String goodsTitle;
    private String specification;
    private String price;
    private String avatar;

    public int getTotal() {
        return total;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getSpecification() {
        return specification;
    }

    public String getPrice() {
        return price;
    }

    public String getAvatar() {
        return avatar;
    }
}
