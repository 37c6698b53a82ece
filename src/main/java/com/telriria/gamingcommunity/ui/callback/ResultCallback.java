/*
 * Callback delivering a result of type T together with a message string.
 */
package com.telriria.gamingcommunity.ui.callback;

public interface ResultCallback<T> {
    void onResult(T data, String msg);
}
