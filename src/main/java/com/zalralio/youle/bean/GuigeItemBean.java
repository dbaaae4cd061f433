/*
 * A title plus a select flag. Only select has a setter, so a list can mark an item chosen while
 * the title stays as parsed.
 */
package com.zalralio.youle.bean;

public class GuigeItemBean {

    private String title;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
