package com.zalralio.youle.bean;

public class StoreGoodsListBean {

    private int id;
    private String title;
    private String price;
    private String img;
    private int selcount;
    private String selTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public void setSelTitle(String selTitle) {
        this.selTitle = selTitle;
    }
}
