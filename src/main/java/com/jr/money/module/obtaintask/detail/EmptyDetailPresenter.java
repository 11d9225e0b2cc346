/*
 * Presenter whose onResume and onPause do nothing; DetailActivity returns it by default.
 */
package com.jr.money.module.obtaintask.detail;

public class EmptyDetailPresenter implements DetailContract.DetailPresenter {
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
