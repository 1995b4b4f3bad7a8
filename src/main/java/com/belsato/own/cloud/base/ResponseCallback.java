package com.belsato.own.cloud.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The answer of one of the older version's server requests ({@link OldServer}): the parsed reply,
 * or the error when the call failed. Both come on the main thread.
 */
public abstract class ResponseCallback<T> implements Response.Listener<T>, Response.ErrorListener {
    @Override
    public void onResponse(T response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
