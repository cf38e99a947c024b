/*
 * Stand-in for Fast Android Networking's request priority (the values the app passes). OkHttp's
 * dispatcher runs requests in the order they come, so the value is only kept.
 */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    IMMEDIATE
}
