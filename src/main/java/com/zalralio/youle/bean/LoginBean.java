/*
 * Holds a login result: a PassportBean and the token_code string, each stored and returned as set
 * through its getter and setter.
 */
package com.zalralio.youle.bean;

public class LoginBean {


    private PassportBean passport;
    private String token_code;

    public PassportBean getPassport() {
        return passport;
    }

    public void setPassport(PassportBean passport) {
        this.passport = passport;
    }

    public String getToken_code() {
        return token_code;
    }

    public void setToken_code(String token_code) {
        this.token_code = token_code;
    }

}
