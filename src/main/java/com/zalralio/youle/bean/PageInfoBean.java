/*
 * Holds one page as a list of T; getList is null until set.
 */
package com.zalralio.youle.bean;

import java.util.List;

public class PageInfoBean<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
