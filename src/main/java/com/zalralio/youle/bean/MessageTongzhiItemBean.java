/*
 * Mutable notice item with a read flag, a title, content and a creation time kept as a string.
 */
package com.zalralio.youle.bean;

public class MessageTongzhiItemBean {

    /**
     * read is a primitive that starts false, so an item never marked stays unread.
     */
    private boolean read;
    private String title;
    private String content;
    /**
     * createTime is a string, so sorting by it compares text unless it is parsed first.
     */
    private String createTime;

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
