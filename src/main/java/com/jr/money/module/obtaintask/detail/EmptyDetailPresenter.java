package com.jr.money.module.obtaintask.detail;

/**
 * Presenter whose callbacks do nothing.
 */
public class EmptyDetailPresenter implements DetailContract.DetailPresenter {
    @Override
    public void onStop2() {

    }

    @Override
    public void onLoop() {

    }
}
