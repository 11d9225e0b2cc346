/*
 * Shows the details of a new version and lets the user install it or decline. newInstance puts the
 * VersionInfoBean into the arguments as a Parcelable. setupDialog reads it back and fills in the
 * version, release date, size and description. Neither an outside touch nor the back key closes
 * the dialog, so it ends only through its two buttons. Each button reports to the listener from
 * setListener and then dismisses.
 */
package com.jr.money.common.widgets.update;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.widgets.BaseDialogFragment;
import com.jr.money.data.InitInfo;

import java.text.SimpleDateFormat;

/**
 * 描    述：版本更新对话框
 */
public class UpdateTips extends BaseDialogFragment {

    @BindView(R.id.update_version)
    TextView mUpdateVersion;
    @BindView(R.id.update_time)
    TextView mUpdateTime;
    @BindView(R.id.update_size)
    TextView mUpdateSize;
    @BindView(R.id.update_description)
    TextView mUpdateDescription;
    @BindView(R.id.cause)
    Button mCause;
    @BindView(R.id.install)
    Button mInstall;
    private UpdateTipsListener listener;
    /**
     * This is read in setupDialog and reused by the click handler, so clicks depend on setupDialog
     * having run first.
     */
    private InitInfo.VersionInfoBean versionInfo;

    public void setListener(UpdateTipsListener listener) {
        this.listener = listener;
    }

    public static UpdateTips newInstance(@NonNull InitInfo.VersionInfoBean versionInfoBean) {
        UpdateTips upDateTips = new UpdateTips();
        Bundle bundle = new Bundle();
        bundle.putParcelable("infoBean", versionInfoBean);
        upDateTips.setArguments(bundle);
        return upDateTips;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.tips_update;
    }

    @Override
    protected boolean isTouchOutsideCancelable() {
        return false;
    }

    @Override
    protected boolean isBackKeyCancelable() {
        return false;
    }

    //加载数据
    @Override
    protected void setupDialog(final Dialog dialog) {
        // setupDialog needs the @BindView fields to be bound already, because it writes to them
        // straight away.
        versionInfo = getArguments().getParcelable("infoBean");
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        mUpdateVersion.setText(getString(R.string.tips_update_version, versionInfo.getName()));
        // Long.valueOf turns createTime into a Long, which SimpleDateFormat formats as epoch
        // milliseconds.
        mUpdateTime.setText(getString(R.string.tips_update_time, format.format(Long.valueOf(versionInfo.getCreateTime()))));
        mUpdateSize.setText(getString(R.string.tips_update_size, String.valueOf(versionInfo.getSize())));
        mUpdateDescription.setText(getString(R.string.tips_update_des, versionInfo.getDescription()));
    }

    @OnClick({R.id.install, R.id.cause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.install:
                // With no listener set, either button only dismisses the dialog.
                if (listener != null) {
                    listener.onInstall(versionInfo.getUrl());
                }
                dismiss();
                break;
            case R.id.cause:
                if (listener != null) {
                    listener.onCause(versionInfo.getCoerce() == 1);
                }
                dismiss();
                break;
        }
    }
}
