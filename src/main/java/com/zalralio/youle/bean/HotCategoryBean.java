/*
 * Category item built from a drawable resource id and a title.
 */
package com.zalralio.youle.bean;

public class HotCategoryBean {

    private int draw;
    private String title;
    /**
     * The constructor leaves icon null and there is no setter, so getIcon returns null for items
     * built here.
     */
    private String icon;

    public HotCategoryBean(int draw, String title) {
        this.draw = draw;
        this.title = title;
    }

    public int getDraw() {
        return draw;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
