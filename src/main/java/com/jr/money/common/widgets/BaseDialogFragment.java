/*
 * Base for dialog fragments whose dialog window is built here from a subclass layout: it picks one
 * of two styles, sizes the window to three quarters of the screen width, binds annotated view
 * fields with ButterKnife, and routes the back key through an overridable hook. Subclasses supply
 * the layout id and a setupDialog hook that runs last, after binding, and may override the three
 * boolean hooks. The bindings created here are released in onDestroy.
 */
package com.jr.money.common.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jr.money.R;

/**
 * 基类 -对话框
 *
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Holds the bindings created in onCreateDialog; onDestroy calls unbind on it.
     */
    public Unbinder butterKnifeUnbinder;

    /**
     * 绑定布局文件
     */
    @LayoutRes
    protected abstract int getContentLayoutId();

    /**
     * 初始化布局
     */
    protected abstract void setupDialog(Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        if (isBottomStyle()) {
            dialog = new Dialog(getActivity(), R.style.BottomDialog);
        } else {
            dialog = new Dialog(getActivity(), R.style.BottomDialog2);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable also governs the back key, so when this hook returns false the back key
        // cannot cancel even if isBackKeyCancelable returns true.
        dialog.setCancelable(isTouchOutsideCancelable());
        dialog.setContentView(getContentLayoutId());
        dialog.setCanceledOnTouchOutside(isTouchOutsideCancelable());
        Window window = dialog.getWindow();
        Display d = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Example: a 1080px wide display gives an 810px wide window.
        p.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕的0.75
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        // Runs after setContentView so the annotated fields find views in the dialog's inflated
        // layout.
        butterKnifeUnbinder = ButterKnife.bind(this, dialog);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the back key, so the dialog stays open when
                    // isBackKeyCancelable is false; returning false leaves the default cancel
                    // handling in place.
                    return !isBackKeyCancelable();
                } else {
                    return false;
                }
            }
        });
        setupDialog(dialog);
        return dialog;
    }

    protected boolean isBottomStyle() {
        return true;
    }

    protected boolean isTouchOutsideCancelable() {
        return true;
    }

    protected boolean isBackKeyCancelable() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        butterKnifeUnbinder.unbind();
    }
}
