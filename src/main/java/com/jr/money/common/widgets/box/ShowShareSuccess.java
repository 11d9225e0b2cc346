/*
 * Shows the amount earned by a successful share and hands its message to dismissListener when the
 * view is destroyed.
 */
package com.jr.money.common.widgets.box;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;

public class ShowShareSuccess extends BaseShowDialog {

    @BindView(R.id.show_liuliang)
    TextView mShowLiuliang;
    @BindView(R.id.share)
    Button mShare;
    private String msg;

    public ShowShareSuccess() {
    }

    public static ShowShareSuccess newInstance(String msg) {
        ShowShareSuccess dialog = new ShowShareSuccess();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.success_share;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        msg = getArguments().getString("msg");
        // A combined "id##amount" value such as "7##300" is cut down to "300" and shown as 3.0;
        // this stripped value is also what onDestroyView reports.
        if (msg.contains("##")){
          msg = msg.split("##")[1];
        }
        mShowLiuliang.setText(getString(R.string._mb, String.valueOf(Long.valueOf(msg) / 100f)));
    }

    @OnClick(R.id.share)
    public void onViewClicked() {
        dismiss();
    }

	@Override
	public void onDestroyView() {
		// The listener is optional here; nothing is reported when it is null.
		if (dismissListener != null) {
			dismissListener.onDismissWithMessage(msg);
		}
		super.onDestroyView();
	}
}
