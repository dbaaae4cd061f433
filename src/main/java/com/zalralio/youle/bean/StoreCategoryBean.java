/*
 * Getter-only holder of a single title string, null unless filled by reflection.
 */
package com.zalralio.youle.bean;

public class StoreCategoryBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
