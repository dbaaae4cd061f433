/*
 * Getter-only pair of name and title strings, each null unless filled by reflection.
 */
package com.zalralio.youle.bean;

public class SearchXialaBena {

    private String name;
    private String title;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
