package com.jr.money.framework;

/**
 * Receives one value of type T per call to accept.
 */
public interface Callback<T> {

    void accept(T t);
}
