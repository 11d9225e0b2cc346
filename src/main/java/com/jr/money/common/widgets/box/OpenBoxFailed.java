package com.jr.money.common.widgets.box;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jr.money.R;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.widgets.countdownview.CountdownView;

public class OpenBoxFailed extends BaseShowDialog {
    @BindView(R.id.show_time)
    CountdownView mShowTime;
    @BindView(R.id.nextTime)
    TextView mNextTime;
    @BindView(R.id.share)
    Button mShare;
    private String countTime;
    private String startTime;
    private JumpTaskListener jumpTaskListener;

    public void setOnClickJumpTaskListener(JumpTaskListener jumpTaskListener){
        this.jumpTaskListener=jumpTaskListener;
    }

    /**
     * countNum must be a decimal long string. nextTime is shown unchanged.
     */
    public static OpenBoxFailed newInstance(String countNum,String nextTime) {
        OpenBoxFailed dialog = new OpenBoxFailed();
        Bundle bundle = new Bundle();
        bundle.putString("countTime",countNum);
        bundle.putString("startTime",nextTime);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.failed_open_box;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
       countTime=getArguments().getString("countTime");
       startTime=getArguments().getString("startTime");
       // Long.valueOf throws on a null or non-numeric countTime.
       mShowTime.start(Long.valueOf(countTime));//倒计时
       mNextTime.setText(startTime);
       // A dialog rebuilt after a configuration change has lost its listener; its screen, the
       // listener that shows it, takes its place.
       if (jumpTaskListener == null && getActivity() instanceof JumpTaskListener) {
           jumpTaskListener = (JumpTaskListener) getActivity();
       }
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are ignored. A JumpTaskListener must be set or be the screen
                // before the button is tapped, because there is no null check.
                if(!ClickUtils.isFastClick()){
                    jumpTaskListener.onJumpTask();
                    dismiss();
                }
            }
        });
    }


    public interface JumpTaskListener{
        void  onJumpTask();
    }

}
