/*
 * Receives the outcome of one request: the response body, or an error text.
 */
package com.zentera.vehiclenetwork.http;

public interface HttpCallback {
    void onSuccess(String result);
    void onFailure(String result);
}
