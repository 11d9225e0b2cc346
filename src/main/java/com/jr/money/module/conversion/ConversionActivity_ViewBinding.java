/*
 * Wires ConversionActivity to its layout. The constructor looks up each bound view by id and
 * stores it in the activity's fields. It also gives the back, conversion, install and invite views
 * a debouncing click listener that calls onViewClicked with the tapped view. unbind reverses this,
 * clearing every field and detaching the four listeners, and can run once per binding. Views
 * without a listener here, such as the radio group and the spinner, get their behaviour from the
 * activity itself.
 */
package com.jr.money.module.conversion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.db.ta.sdk.BannerTmView;
import com.jr.money.R;

public class ConversionActivity_ViewBinding implements Unbinder {
    private ConversionActivity target;

    /**
     * These four are kept only so unbind can remove the click listeners set on them.
     */
    private View viewBack;
    private View viewConversion;
    private View viewGoInstall;
    private View viewGoInvite;

    @UiThread
    public ConversionActivity_ViewBinding(ConversionActivity target) {
        // Uses the window's decor view as the search root, so every id must be in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConversionActivity_ViewBinding(final ConversionActivity target, View source) {
        this.target = target;

        View view;
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Each required lookup fails at once if the id is missing or the view has another type,
        // and the message names the field.
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        viewBack = view;
        // Filters repeat clicks before onViewClicked applies its own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on, and onViewClicked switches on its id; all four
                // listeners share that one method.
                target.onViewClicked(v);
            }
        });
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'mPhoneNum'", EditText.class);
        target.mRb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'mRb'", RadioGroup.class);
        target.mCurrentLiuliang = Utils.findRequiredViewAsType(source, R.id.current_liuliang, "field 'mCurrentLiuliang'", TextView.class);
        view = Utils.findRequiredView(source, R.id.conversion, "field 'mConversion' and method 'onViewClicked'");
        target.mConversion = Utils.castView(view, R.id.conversion, "field 'mConversion'", Button.class);
        viewConversion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goInstall, "field 'mGoInstall' and method 'onViewClicked'");
        target.mGoInstall = Utils.castView(view, R.id.goInstall, "field 'mGoInstall'", RelativeLayout.class);
        viewGoInstall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goInvite, "field 'mGoInvite' and method 'onViewClicked'");
        target.mGoInvite = Utils.castView(view, R.id.goInvite, "field 'mGoInvite'", RelativeLayout.class);
        viewGoInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'mRb1'", RadioButton.class);
        target.mRb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'mRb2'", RadioButton.class);
        target.mRb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'mRb3'", RadioButton.class);
        target.mBannerTmView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBannerTmView'", BannerTmView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversionActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpinner = null;
        target.mTitle = null;
        target.mBack = null;
        target.mPhoneNum = null;
        target.mRb = null;
        target.mCurrentLiuliang = null;
        target.mConversion = null;
        target.mGoInstall = null;
        target.mGoInvite = null;
        target.mRb1 = null;
        target.mRb2 = null;
        target.mRb3 = null;
        target.mBannerTmView = null;

        // Listeners are detached through the saved view references, since the activity fields are
        // already null at this point.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewConversion.setOnClickListener(null);
        viewConversion = null;
        viewGoInstall.setOnClickListener(null);
        viewGoInstall = null;
        viewGoInvite.setOnClickListener(null);
        viewGoInvite = null;
    }
}
