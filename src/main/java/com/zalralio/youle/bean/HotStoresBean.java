/*
 * Mutable record of an int id with image, title and price strings. It is also the element type of
 * SearchStorchNearBean.hotGoods.
 */
package com.zalralio.youle.bean;

public class HotStoresBean {

    /**
     * id is a primitive int and reads 0 when unset.
     */
    private int id;
    private String img;
    private String title;
    private String price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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
}
