/*
 * Mutable search-result record, the element type of NewBean.InfoBean.listItems. It holds an int
 * id, a number of display strings and a nested list of HotStoresBean. Every field has both a
 * getter and a setter, so either a JSON parser or calling code can fill it.
 */
package com.zalralio.youle.bean;

import java.util.List;

public class SearchStorchNearBean {

    /**
     * id is a primitive int and reads 0 when absent.
     */
    private int id;
    private String title;
    /**
     * title and name are separate fields; nothing here makes one fall back to the other.
     */
    private String name;
    private String distance;
    /**
     * distance and distanceText are both strings and nothing keeps them in step; setting one
     * leaves the other as it was.
     */
    private String distanceText;
    /**
     * hotGoods reuses HotStoresBean and stays null, not empty, when never set, so check it before
     * iterating.
     */
    private List<HotStoresBean> hotGoods;
    private String headPortrait;
    private String phoneNum;
    private String price;
    private String img;
    /**
     * img and imgurl are two independent image strings; nothing in this class chooses between
     * them.
     */
    private String imgurl;
    private String gredient;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public List<HotStoresBean> getHotGoods() {
        return hotGoods;
    }

    public void setHotGoods(List<HotStoresBean> hotGoods) {
        this.hotGoods = hotGoods;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getGredient() {
        return gredient;
    }

    public void setGredient(String gredient) {
        this.gredient = gredient;
    }
}
