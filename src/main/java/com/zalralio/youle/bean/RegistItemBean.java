package com.zalralio.youle.bean;

public class RegistItemBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
