/*
 * Stand-in for Fast Android Networking's request failure: a connection failure (no response, code 0),
 * an HTTP error status (the OkHttp response, its code and body) or a reply that does not parse.
 */
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {

    private final Response response;
    private final int errorCode;
    private final String errorBody;

    public ANError(Throwable cause) {
        super(cause.getMessage(), cause);
        this.response = null;
        this.errorCode = 0;
        this.errorBody = null;
    }

    public ANError(Response response, String errorBody) {
        super(response.code() + " " + response.message());
        this.response = response;
        this.errorCode = response.code();
        this.errorBody = errorBody;
    }

    public ANError(Response response, String body, Throwable cause) {
        super(cause.getMessage(), cause);
        this.response = response;
        this.errorCode = response.code();
        this.errorBody = body;
    }

    public Response getResponse() {
        return response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
