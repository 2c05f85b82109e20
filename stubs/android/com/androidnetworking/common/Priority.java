// Stand-in for Fast Android Networking (com.androidnetworking), which is not served: the request
// priorities the API package passes. OkHttp's dispatcher runs every request alike.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
