/*
 * Stand-in for Fast Android Networking's entry class (the library is served by no registry): the two
 * request starts the app calls. Requests are made with OkHttp 3; their URLs go through the app's
 * address setting (e.cop.master.ServerSetting) when they are sent.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
