/*
 * Shows one sign-in task as a dialog-style screen and runs its download with an on-screen progress
 * bar. onCreate reads the WallDataBean passed under "sign_data" before building the views, because
 * initViews fills every field from that bean, so loadSignData must run first. Tapping the start
 * button hands the bean to EricWallManager.startTask. The task's callback widens the button in
 * step with progress, and downloadProgress records which percent it last drew. The screen closes
 * on download success, on the close icon, or when a "com.eric.complete_task" broadcast arrives;
 * the receiver registered in onCreate is unregistered in onDestroy.
 */
package com.jr.money.module.obtaintask.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ciyun.jh.wall.manager.JhWallManager;
import com.ciyun.jh.wall.util.DisplayUtil;
import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.listener.AdCallBack;
import com.telvitix.ericwall.utils.ConvertNumberUtils;
import com.telvitix.ericwall.utils.LogUtil;
import com.telvitix.ericwall.utils.ToastUtils;
import com.jr.money.R;

public class AlertSignDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Filled from the intent's "sign_data" extra; left null when the intent carries no extras.
     */
    private WallDataBean signData;
    /**
     * Serves as both the start button and the progress bar: updateProgress resizes its width to
     * the downloaded fraction.
     */
    private TextView startSignButton;
    /**
     * Label drawn with the bar, showing either the download percent or the install text.
     */
    private TextView progressText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSignData();
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.eric.complete_task");
        registerReceiver(finishReceiver, intentFilter);

    }
    /**
     * Lets any sender of the completion action close this screen; registered in onCreate and
     * removed in onDestroy.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AlertSignDialogActivity.this.finish();
        }
    };

    protected void loadSignData() {
        if (getIntent().getExtras() != null) {
            signData = (WallDataBean) getIntent().getExtras().getSerializable("sign_data");
        }
    }

    protected void initViews() {
        setContentView(R.layout.activity_alert_sign_dialog);
        ImageView iconView = (ImageView) findViewById(R.id.iv_app_icon);
        ImageView closeView = (ImageView) findViewById(R.id.iv_close);
        TextView appNameView = (TextView) findViewById(R.id.tv_app_name);
        TextView appSizeView = (TextView) findViewById(R.id.app_size);
        TextView appTipView = (TextView) findViewById(R.id.tv_app_tip);
        TextView desView = (TextView) findViewById(R.id.tv_app_des);
        startSignButton = (TextView) findViewById(R.id.tv_app_start_sign);
        progressText = (TextView) findViewById(R.id.tv_progress);
        // Both views start at full parent width; updateProgress later replaces the button's params
        // with a width proportional to progress.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        startSignButton.setLayoutParams(layoutParams);
        progressText.setLayoutParams(layoutParams);
        startSignButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        ImageLoader.getInstance().displayImage(signData.getTaskIcon(), iconView);
        appNameView.setText(signData.getTaskName());
        appSizeView.setText(signData.getTaskSize()+"M");
        // The tip reads roughly "keep using it to earn" followed by the amount: the sign point
        // divided by 100 goes through remainPointToYuan, then the unit text from JhWallManager is
        // appended.
        appTipView.setText(String.format("继续体验可获得%s%s", ConvertNumberUtils.remainPointToYuan(signData.getSignPoint() / 100),
                JhWallManager.getUnit()));
        desView.setText(signData.getSignDes());

    }

    private void startDownload(WallDataBean dataBean) {
        EricWallManager.getInstance(this).startTask(dataBean, new AdCallBack() {
            @Override
            public void downloadSuccess() {
                // The threshold is reset so a later download draws again from 0% before this
                // screen closes.
                ToastUtils.showToastAsShort(AlertSignDialogActivity.this,"下载成功");
                downloadProgress=0;
                finish();
            }

            @Override
            public void inProgress(float p, Long total) {
                // p is treated as a 0–1 fraction and the cast truncates, so 0.999 gives 99 and
                // only 1.0 reaches 100.
                int percent = (int) (p * 100);
                LogUtil.e("p===========" + percent);
                // Only refresh once per whole percent
                if (percent >= downloadProgress) {
                    updateProgress((int) (p * 100));
                    // The threshold becomes one above the drawn percent. For example, p 0.423
                    // gives 42, which is drawn while the threshold is 42, and the threshold
                    // becomes 43; a following 0.428, also 42, is then skipped.
                    downloadProgress = percent += 1;
                }
            }

            @Override
            public void error(String msg) {
                // The failure toast appends the message, and the reset lets a retry draw again
                // from 0%.
                ToastUtils.showToastAsShort(AlertSignDialogActivity.this,"下载失败" + msg);
                downloadProgress=0;
            }
        });
    }

    /**
     * Next percent that must be reached before the bar is redrawn; shared by all callbacks of
     * startDownload and reset on success or error.
     */
    int downloadProgress = 0;

    public void updateProgress(int progress) {
        // The full bar is the screen width less 20 dp converted by DisplayUtil.dip2px. On a 1080
        // px screen where 20 dp is 60 px this gives 1020 px, and progress 42 gives 1020*42/100 =
        // 428.4, cast to 428 px.
        double barLength = DisplayUtil.getScreenWidth(this) - DisplayUtil.dip2px(this, 20.0F);
        float finalLength = (float) (barLength * progress / 100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) finalLength,RelativeLayout.LayoutParams.WRAP_CONTENT);
        startSignButton.setLayoutParams(layoutParams);
        // At 100 or more the label switches to the install text; below that it reads like "下载42%",
        // where %% yields a literal percent sign.
        if (progress >= 100){
            progressText.setText("安装");
        }else {
            progressText.setText(String.format("下载%s%%", progress));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_app_start_sign:
                // Each tap calls startTask again for the task this screen was opened with.
                startDownload(signData);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
        }
    }

}
