// Stands in for the FreedomBasic helper library (com.fs.freedom.basic), which no public registry
// serves: the outcome of a helper call.
package com.fs.freedom.basic.listener;

public interface CommonResultListener<T> {
    void onSuccess(T resultData);

    void onError(String message);
}
