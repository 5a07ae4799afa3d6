package com.veldetro.util;

public interface ResponseListener {
    public void onResult(int responseCode);

    public void onEvent(String key, int resultCode, Object obj);
}
