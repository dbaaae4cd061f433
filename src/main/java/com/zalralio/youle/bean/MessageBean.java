/*
 * Mutable summary of a message group: an id, an unread count, and the date and text of its latest
 * notice as strings.
 */
package com.zalralio.youle.bean;

public class MessageBean {

    private int id;
    /**
     * unreadCount is a primitive defaulting to 0, so a missing value looks the same as no unread
     * items.
     */
    private int unreadCount;
    /**
     * The date is kept as a raw string; nothing here parses it.
     */
    private String lastNotifyDate;
    private String lastNotify;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastNotifyDate() {
        return lastNotifyDate;
    }

    public void setLastNotifyDate(String lastNotifyDate) {
        this.lastNotifyDate = lastNotifyDate;
    }

    public String getLastNotify() {
        return lastNotify;
    }

    public void setLastNotify(String lastNotify) {
        this.lastNotify = lastNotify;
    }
}
