/*
 * Read-only address record of seven strings: province, city, area, street, value, name and phone.
 * With no constructor or setters, each stays null unless a reflection-based parser fills it.
 */
package com.zalralio.youle.bean;

public class AddressItemBean {

    private String province;
    private String city;
    private String area;
    private String street;
    private String value;
    private String name;
    private String phone;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
