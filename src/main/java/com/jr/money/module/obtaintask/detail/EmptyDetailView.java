package com.jr.money.module.obtaintask.detail;

/**
 * Presenter whose callbacks do nothing.
 */
public class EmptyDetailView implements DetailContract.DetailView {
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
