/*
 * Dialog that shows a countdown started from a time passed in as text, hides both next-time
 * labels, and offers a share button. A tap on the button, unless ClickUtils.isFastClick() rejects
 * it, calls the jump listener when one is set and then closes the dialog.
 */
package com.jr.money.module.friend;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jr.money.R;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.widgets.box.BaseShowDialog;
import com.jr.money.common.widgets.countdownview.CountdownView;

public class OpenFriendFailed extends BaseShowDialog {

    @BindView(R.id.show_time)
    CountdownView mShowTime;
    @BindView(R.id.share)
    Button mShare;
    @BindView(R.id.nextTime)
    TextView mNextTime;
    @BindView(R.id.nextTime1)
    TextView mNextTime1;
    private String countTime;
    private OnJumpTaskListener jumpListener;

    public void setOnClickJumpTaskListener(OnJumpTaskListener listener) {
        jumpListener = listener;
    }

    /**
     * countTime is stored in the arguments Bundle, so setupDialog reads it back through
     * getArguments() rather than from a field.
     */
    public static OpenFriendFailed newInstance(String countTime) {
        OpenFriendFailed failed = new OpenFriendFailed();
        Bundle bundle = new Bundle();
        bundle.putString("countTime", countTime);
        failed.setArguments(bundle);
        return failed;
    }



    @Override
    protected int getContentLayoutId() {
        return R.layout.failed_open_box;
    }

    @Override
    protected void setupDialog(Dialog dialog) {

        // Both next-time labels are hidden; only the countdown and the share button remain
        // visible.
        mNextTime1.setVisibility(View.GONE);
        mNextTime.setVisibility(View.GONE);

        countTime = getArguments().getString("countTime");
        // countTime must be a decimal long; a null or non-numeric value throws
        // NumberFormatException here.
        mShowTime.start(Long.valueOf(countTime));


        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtils.isFastClick()){
                    // Without a listener (setOnClickJumpTaskListener not called, or the dialog made
                    // again after recreation) the button only closes the dialog. The dialog closes
                    // only after the listener has run.
                    if (jumpListener != null) {
                        jumpListener.onJumpTask();
                    }
                    dismiss();
                }

            }
        });
    }


    public interface OnJumpTaskListener{
        void onJumpTask();
    }

}
