package com.zalralio.youle.bean;

public class HotCategoryBean {

    private int draw;
    private String title;
    private String icon;

    public HotCategoryBean(int draw, String title) {
        this.draw = draw;
        this.title = title;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
