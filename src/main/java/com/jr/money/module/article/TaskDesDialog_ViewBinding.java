/*
 * Binds TaskDesDialog's four text views from a source view and routes taps on the text view to
 * onViewClicked; unbind undoes all of it. The constructor fills the target's fields, and unbind
 * clears them and detaches the click listener. unbind may run only once.
 */
package com.jr.money.module.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jr.money.R;

public class TaskDesDialog_ViewBinding implements Unbinder {
    private TaskDesDialog target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View viewTextView;

    @UiThread
    public TaskDesDialog_ViewBinding(final TaskDesDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup: if the id is missing from source or the view has the wrong type, it
        // fails at once and names the field in the message.
        target.mShowSignPrice = Utils.findRequiredViewAsType(source, R.id.showSignPrice, "field 'mShowSignPrice'", TextView.class);
        target.mShowRemainCount = Utils.findRequiredViewAsType(source, R.id.showRemainCount, "field 'mShowRemainCount'", TextView.class);
        target.mShowFinishCount = Utils.findRequiredViewAsType(source, R.id.showFinishCount, "field 'mShowFinishCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textView, "field 'mTextView' and method 'onViewClicked'");
        target.mTextView = Utils.castView(view, R.id.textView, "field 'mTextView'", TextView.class);
        viewTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskDesDialog target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShowSignPrice = null;
        target.mShowRemainCount = null;
        target.mShowFinishCount = null;
        target.mTextView = null;

        viewTextView.setOnClickListener(null);
        viewTextView = null;
    }
}
