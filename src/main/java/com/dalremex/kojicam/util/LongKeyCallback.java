/*
 * Callback that receives one entry together with its Long key.
 */
package com.dalremex.kojicam.util;

public interface LongKeyCallback<E> {
    void onEntry(Long key, E entry);
}
