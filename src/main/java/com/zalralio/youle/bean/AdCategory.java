/*
 * Holds a category entry made of an icon string, a title and a drawable resource id. status and
 * paramet have getters only.
 */
package com.zalralio.youle.bean;

public class AdCategory {

    private String icon;
    private String title;
    private int draw;
    private String status;
    private String paramet;

    /**
     * status and paramet are left null here, and without setters only reflection can fill them.
     */
    public AdCategory(String icon, String title, int draw) {
        this.icon = icon;
        this.title = title;
        this.draw = draw;
    }

    /**
     * icon stays null here, so getIcon returns null for items built this way.
     */
    public AdCategory(int draw, String title) {
        this.draw = draw;
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getDraw() {
        return draw;
    }

    public String getStatus() {
        return status;
    }

    public String getParamet() {
        return paramet;
    }
}
