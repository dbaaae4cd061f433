/*
 * Getter-only pair of a specification title and its price, both kept as strings.
 */
package com.zalralio.youle.bean;

public class GoodsSpecificationsBean {

    private String specificationTitle;
    private String price;

    public String getSpecificationTitle() {
        return specificationTitle;
    }

    public String getPrice() {
        return price;
    }
}
