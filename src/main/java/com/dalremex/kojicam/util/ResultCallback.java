/*
 * Callback that delivers one untyped result; callers cast it as needed.
 */
package com.dalremex.kojicam.util;

public interface ResultCallback {
    void onResult(Object result);
}
