/*
 * Holds a single name string with a getter and no setter.
 */
package com.zalralio.youle.bean;

public class RegistItemBean {

    private String name;

    public String getName() {
        return name;
    }
}
