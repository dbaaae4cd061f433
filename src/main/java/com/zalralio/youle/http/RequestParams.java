/*
 * Keeps the caller's map itself, not a copy, so later changes to that map show up in requests
 * built afterwards.
 */
package com.zalralio.youle.http;

import java.util.Map;

// 请求参数：GET时加在网址后，POST时作为表单（CommonOkhttpRequest）
public class RequestParams {

    final Map<String, String> urlParams;

    public RequestParams(Map<String, String> source) {
        urlParams = source;
    }
}
