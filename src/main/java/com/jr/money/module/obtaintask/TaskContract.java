/*
 * Empty marker pair for the task screen; the view's Callback is typed to TaskContractPresenter.
 */
package com.jr.money.module.obtaintask;

import com.jr.money.framework.Callback;
import com.jr.money.framework.Presenter;

public interface TaskContract {
    interface TaskContractPresenter extends Presenter {
    }

    interface TaskContractView extends Callback<TaskContractPresenter> {
    }
}
