/*
 * Callback taking a request type, or a tag, type and result.
 */
package com.veldetro.util;

public interface ResponseListener {
    public void onResult(int requestType);

    public void onEvent(String tag, int requestType, Object result);
}
