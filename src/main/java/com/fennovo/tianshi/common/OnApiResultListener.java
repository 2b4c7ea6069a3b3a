/*
 * Single-method callback that receives an API call's successful result.
 */
package com.fennovo.tianshi.common;

public interface OnApiResultListener<T> {
    void onNext(T t);
}
