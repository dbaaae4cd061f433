/*
 * Mutable login result holding a token string, a mobile string and an int id.
 */
package com.zalralio.youle.bean;

public class NewLoginBean {

    private String token;
    private String mobile;
    /**
     * id is a primitive int and reads 0 when absent.
     */
    private int id;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
