/*
 * Row object for the search-history table that MeiziDaoUtils reads and writes through MeiziDao.
 */
package com.zalralio.youle.bean;

public class Meizi {

    /**
     * _id is a boxed Long, so a new row can be built with null before the DAO stores it.
     */
    private Long _id;
    /**
     * source holds the text that MeiziDaoUtils.isExit matches exactly.
     */
    private String source;

    public Meizi(Long _id, String source) {
        this._id = _id;
        this.source = source;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
