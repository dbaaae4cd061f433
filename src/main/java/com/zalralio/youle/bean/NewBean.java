/*
 * Two-level wrapper: NewBean holds an InfoBean, which holds the list of SearchStorchNearBean
 * results. Callers reach the list through getInfo().getListItems() and must handle null at either
 * level.
 */
package com.zalralio.youle.bean;

import java.util.List;

public class NewBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static nested class, so it can be created without a NewBean instance, for example by a JSON
     * parser.
     */
    public static class InfoBean {

        private List<SearchStorchNearBean> listItems;

        public List<SearchStorchNearBean> getListItems() {
            return listItems;
        }

        public void setListItems(List<SearchStorchNearBean> listItems) {
            this.listItems = listItems;
        }
    }
}
