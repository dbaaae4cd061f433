package com.zalralio.youle.bean;

public class CardItemBean {

    private String timeHint;
    private String title;
    private String cardHint;
    private String icon;

    public String getTimeHint() {
        return timeHint;
    }

    public void setTimeHint(String timeHint) {
        this.timeHint = timeHint;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCardHint() {
        return cardHint;
    }

    public void setCardHint(String cardHint) {
        this.cardHint = cardHint;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
