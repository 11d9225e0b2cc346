/*
 * Butter Knife binding for UpdateTips. The constructor finds the four text views and two buttons
 * in the source view and stores them in the target's fields. It also routes both button clicks to
 * onViewClicked, and unbind reverses all of this. The binding must exist before setupDialog reads
 * the fields, and unbind may run only once.
 */
package com.jr.money.common.widgets.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

/**
 * 描    述：版本更新对话框
 */
public class UpdateTips_ViewBinding implements Unbinder {
    private UpdateTips target;

    /**
     * These are kept so that unbind can still remove the click listeners after it has cleared the
     * target's fields.
     */
    private View viewCause;
    private View viewInstall;

    @UiThread
    public UpdateTips_ViewBinding(final UpdateTips target, View source) {
        this.target = target;

        View view;
        // If an id is missing from the layout, findRequiredViewAsType throws IllegalStateException
        // naming the field. A layout edit therefore fails at bind time rather than later with a
        // null view.
        target.mUpdateVersion = Utils.findRequiredViewAsType(source, R.id.update_version, "field 'mUpdateVersion'", TextView.class);
        target.mUpdateTime = Utils.findRequiredViewAsType(source, R.id.update_time, "field 'mUpdateTime'", TextView.class);
        target.mUpdateSize = Utils.findRequiredViewAsType(source, R.id.update_size, "field 'mUpdateSize'", TextView.class);
        target.mUpdateDescription = Utils.findRequiredViewAsType(source, R.id.update_description, "field 'mUpdateDescription'", TextView.class);
        // The cause button is looked up once and then used for the field, the listener and
        // viewCause.
        view = Utils.findRequiredView(source, R.id.cause, "field 'mCause' and method 'onViewClicked'");
        target.mCause = Utils.castView(view, R.id.cause, "field 'mCause'", Button.class);
        viewCause = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.install, "field 'mInstall' and method 'onViewClicked'");
        target.mInstall = Utils.castView(view, R.id.install, "field 'mInstall'", Button.class);
        viewInstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UpdateTips target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUpdateVersion = null;
        target.mUpdateTime = null;
        target.mUpdateSize = null;
        target.mUpdateDescription = null;
        target.mCause = null;
        target.mInstall = null;

        this.viewCause.setOnClickListener(null);
        this.viewCause = null;
        this.viewInstall.setOnClickListener(null);
        this.viewInstall = null;
    }
}
