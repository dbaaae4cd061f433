/*
 * Holds one numeric verification code.
 */
package com.zalralio.youle.bean;

import com.google.gson.annotations.SerializedName;

public class VerCodeBean {


    /**
     * Gson maps the JSON key verify-code, which is not a legal Java name, onto this field.
     */
    @SerializedName("verify-code")
    private long verifycode;

    public long getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(long verifycode) {
        this.verifycode = verifycode;
    }

}
