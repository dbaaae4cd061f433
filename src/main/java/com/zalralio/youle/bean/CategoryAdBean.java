/*
 * Wraps one list of AdCategory entries, stored and returned as given under advert.
 */
package com.zalralio.youle.bean;

import java.util.List;

public class CategoryAdBean {


    private List<AdCategory> advert;

    public List<AdCategory> getAdvert() {
        return advert;
    }

    public void setAdvert(List<AdCategory> advert) {
        this.advert = advert;
    }



}
