/*
 * Presenter for the task screen: it registers itself with the view and clears its own subscription
 * set on pause. onResume does nothing, and nothing here adds to the set.
 */
package com.jr.money.module.obtaintask;

import rx.subscriptions.CompositeSubscription;

public class TaskPresenter implements TaskContract.TaskContractPresenter {
    private TaskContract.TaskContractView view;

    private CompositeSubscription subscriptions;

    private boolean enabled = true;

    public TaskPresenter(TaskContract.TaskContractView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
        // The view gets this presenter during construction, so the view must already exist.
        this.view.setPresenter(this);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        subscriptions.clear();
    }
}
