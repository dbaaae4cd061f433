/*
 * Holds the base addresses that network requests can use, offline and online.
 */
package com.zalralio.youle.utils;

public class UrlUtils {
    public static final String OFFlINE_URL = "http://192.168.0.99:6060/";

    public static final String NET_URL = "https://api.store.example/";
}
