/*
 * Getter-only record of four strings: timeHint, title, cardHint and icon. Without a constructor or
 * setters they stay null unless filled by reflection, such as JSON parsing.
 */
package com.zalralio.youle.bean;

public class CardItemBean {

    private String timeHint;
    private String title;
    private String cardHint;
    private String icon;

    public String getTimeHint() {
        return timeHint;
    }

    public String getTitle() {
        return title;
    }

    public String getCardHint() {
        return cardHint;
    }

    public String getIcon() {
        return icon;
    }
}
