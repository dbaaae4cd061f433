/*
 * Wraps a list payload of T; getData returns null until setData is called or a parser fills the
 * field.
 */
package com.zalralio.youle.bean;

import java.util.List;

public class BaseListBean<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
