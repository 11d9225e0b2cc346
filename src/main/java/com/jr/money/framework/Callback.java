package com.jr.money.framework;

/**
 * Receives one value of type T per call to setPresenter.
 */
public interface Callback<T> {

    void setPresenter(T t);
}
