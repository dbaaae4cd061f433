/*
 * Mutable record of a title, an image and an int total, plus two separate price strings, price and
 * displayPrice, each with a getter and setter.
 */
package com.zalralio.youle.bean;

public class DataBean {

    private String title;
    private String price;
    /**
     * displayPrice is independent of price; setting one never updates the other.
     */
    private String displayPrice;
    /**
     * total is a primitive, so it reads 0 when unset rather than null.
     */
    private int total;
    private String img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
