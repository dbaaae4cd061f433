/*
 * Goods entry whose id, title, price, image and selection title have getters only. selcount is the
 * one field with a setter.
 */
package com.zalralio.youle.bean;

public class StoreGoodsListBean {

    private int id;
    private String title;
    private String price;
    private String img;
    /**
     * selcount starts at 0 and is the only value callers can change after parsing.
     */
    private int selcount;
    private String selTitle;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public int getSelcount() {
        return selcount;
    }

    public void setSelcount(int selcount) {
        this.selcount = selcount;
    }

    public String getSelTitle() {
        return selTitle;
    }
}
