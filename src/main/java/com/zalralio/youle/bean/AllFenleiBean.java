/*
 * Immutable holder of one title string, set only through the constructor.
 */
package com.zalralio.youle.bean;

public class AllFenleiBean {

    private String title;

    public AllFenleiBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
