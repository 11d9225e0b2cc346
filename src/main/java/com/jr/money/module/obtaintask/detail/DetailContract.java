/*
 * Groups the detail screen's presenter and view interfaces, which add no methods to the
 * framework's Presenter and Callback types.
 */
package com.jr.money.module.obtaintask.detail;

import com.jr.money.framework.Callback;
import com.jr.money.framework.Presenter;

public interface DetailContract {
    interface DetailPresenter extends Presenter {
    }

    interface DetailView extends Callback<DetailPresenter> {
    }
}
