/*
 * Supplies a fixed channel string; nothing is read at runtime.
 */
package com.zalralio.youle.activity.newac;

public class ChannelUtil {
    public static String getChannel(){
        return "003_yingyongbao";
    }
}
