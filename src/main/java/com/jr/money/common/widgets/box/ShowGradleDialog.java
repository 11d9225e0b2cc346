/*
 * Shows an amount passed in as a string argument, divided by 100 and placed into the _mb string;
 * its button only dismisses the dialog, and no listener is told.
 */
package com.jr.money.common.widgets.box;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jr.money.R;

public class ShowGradleDialog extends BaseShowDialog {
    Unbinder unbinder;
    @BindView(R.id.show_liuliang)
    TextView mShowLiuliang;
    @BindView(R.id.share)
    Button mShare;
    private String gradle;

    public ShowGradleDialog() {
    }

    public static ShowGradleDialog newInstance( String gradle) {
        ShowGradleDialog dialog = new ShowGradleDialog();
        Bundle bundle = new Bundle();
        bundle.putString("gradle", gradle);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_show_gradle;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        gradle = getArguments().getString("gradle");
        // The argument must parse as a long: "250" becomes 250 / 100f = 2.5, while a null or
        // non-numeric value throws NumberFormatException.
        mShowLiuliang.setText(getString(R.string._mb, "" + Long.valueOf(gradle) / 100f));
    }



    @OnClick(R.id.share)
    public void onViewClicked() {
        dismiss();
    }
}
