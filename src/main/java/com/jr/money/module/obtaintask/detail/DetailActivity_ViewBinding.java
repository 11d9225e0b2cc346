/*
 * Binds DetailActivity's views in the ButterKnife style. The constructor looks up each view by id
 * under the given root and writes it into the activity's package-private fields. It also routes
 * back-button clicks through a DebouncingOnClickListener to onViewClicked. The binding keeps the
 * activity and the back view so that unbind can null the fields and detach the listener.
 */
package com.jr.money.module.obtaintask.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class DetailActivity_ViewBinding implements Unbinder {

    private DetailActivity target;
    private View backView;

    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target) {
        // With no root given, the activity's decor view is searched.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public DetailActivity_ViewBinding(final DetailActivity target, View source) {
        this.target  = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // The description text goes into the error raised when the view is missing.
        View mBack = Utils.findRequiredView(source,R.id.back,"field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(mBack, R.id.back, "field 'mBack'", ImageView.class);
        // Kept so unbind can remove the click listener.
        backView = mBack;
        mBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        target.mListView = Utils.findRequiredViewAsType(source, R.id.sign_app_wall1, "field 'mListView'", ListView.class);
        target.mSignAppWall = Utils.findRequiredViewAsType(source, R.id.sign_app_wall, "field 'mSignAppWall'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a second unbind fails the null check above and throws.
        this.target = null;

        target.mTitle = null;
        target.mBack = null;
        target.mListView = null;
        target.mSignAppWall = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
