/*
 * Shows an amount taken from the "msg" argument and, when its view is destroyed, tells
 * dismissListener whether the button was tapped. The button sets confirmed before it dismisses, so
 * that report sees the tap.
 */
package com.jr.money.common.widgets.box;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;

public class ShowLiuLiangDialog extends BaseShowDialog {
    @BindView(R.id.show_liuliang)
    TextView mShowLiuliang;
    @BindView(R.id.share)
    Button mShare;
    private String message;

    public ShowLiuLiangDialog() {
    }

    public static ShowLiuLiangDialog newInstance(String message) {
        ShowLiuLiangDialog dialog = new ShowLiuLiangDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_show_liuliang;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        message = getArguments().getString("msg");
        //弹出式的格式；
        mShowLiuliang.setText(getString(R.string._mb, String.valueOf(Long.valueOf(message) / 100f)));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Type 1 means the button closed the dialog and 2 means any other way; the listener must
        // be set beforehand because it is called without a check.
        if (confirmed) {
            dismissListener.onDismissWithType(1, message, true);
        } else {
            dismissListener.onDismissWithType(2, message, true);
        }

    }

    @OnClick(R.id.share)
    public void onViewClicked() {
        confirmed = true;
        dismiss();
    }
}
