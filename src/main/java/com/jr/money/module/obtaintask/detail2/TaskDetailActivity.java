/*
 * Shows one offer-wall task passed in as a serialized WallDataBean under the "wallData" extra, and
 * starts its download. The initViews hook runs setUpViews, which registers a receiver for
 * "com.eric.complete_task", looks up views, adds the step list from buildTaskInfoView, wires both
 * buttons and fills the fields through showTaskData. Clicking download hands wallData to
 * EricWallManager.startTask. Its callback feeds updateProgress, which widens downloadButton behind
 * the progress label. The receiver closes the screen when a broadcast names this task's ID, and
 * onDestroy unregisters it.
 */
package com.jr.money.module.obtaintask.detail2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alibaba.fastjson.JSON;
import com.ciyun.jh.wall.d.g;
import com.ciyun.jh.wall.d.q;
import com.ciyun.jh.wall.manager.JhWallManager;
import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.bean.PictureBean;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.listener.AdCallBack;
import com.telvitix.ericwall.utils.AndroidUtils;
import com.telvitix.ericwall.utils.LogUtil;
import com.telvitix.ericwall.utils.ToastUtils;
import com.jr.money.R;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.umeng.social.tool.ComposeTool;

import java.io.InputStream;
import java.util.List;

/**
 * 应用详情
 */
public class TaskDetailActivity extends BaseActivity {

    /**
     * Created and registered in setUpViews. It is null until that runs, which is what onDestroy
     * checks.
     */
    private TaskCompleteReceiver taskCompleteReceiver;

    ImageView appIconView;
    ImageView picture1View;
    ImageView picture2View;
    TextView appNameView;
    TextView appSizeView;
    TextView taskDescriptionView;
    TextView totalPointView;
    /**
     * Acts as the progress bar: updateProgress sets its width to the downloaded fraction, while
     * progressTextView carries the label.
     */
    TextView downloadButton;
    private TextView progressTextView;

    /**
     * Read without null checks in showTaskData and buildTaskInfoView. Only the download click and
     * the receiver test it for null.
     */
    private WallDataBean wallData;
    private EricWallManager wallManager;
    /**
     * The next whole percent at which a progress callback is drawn. It is reset to 0 on success or
     * error, so a retried download draws again from 0%.
     */
    int lastProgress = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that wallData is already set for any view setup the base
        // class triggers. showTaskData and buildTaskInfoView use wallData without a null check.
        wallData = (WallDataBean) getIntent().getSerializableExtra("wallData");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // taskCompleteReceiver stays null if setUpViews never ran, so unregister only when it was
        // registered.
        super.onDestroy();
        if (taskCompleteReceiver != null)
            unregisterReceiver(taskCompleteReceiver);
    }

    private void setUpViews() {
        wallManager = EricWallManager.getInstance(this);

        // The action must match the sender's broadcast. The receiver then compares the task_id
        // extra with this task before finishing.
        taskCompleteReceiver = new TaskCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.eric.complete_task");
        registerReceiver(taskCompleteReceiver, intentFilter);

        appIconView = (ImageView) findViewById(R.id.iv_app_icon);
        picture1View = (ImageView) findViewById(R.id.imageView_1);
        picture2View = (ImageView) findViewById(R.id.imageView_2);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        appSizeView = (TextView) findViewById(R.id.tv_app_size);
        taskDescriptionView = (TextView) this.findViewById(R.id.task_des);
        totalPointView = (TextView) findViewById(R.id.tv_app_total_point);
        downloadButton = (TextView) findViewById(R.id.tv_download);
        progressTextView = (TextView) findViewById(R.id.tv_progress);

        RelativeLayout continerView = (RelativeLayout) findViewById(R.id.rl_continer);
        // The step list is built in code, not taken from the layout. It reads wallData, so the
        // task must already be set.
        continerView.addView(buildTaskInfoView(this));

        RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The button and the label get the same params object, with full width and 20 px margins.
        // updateProgress later replaces only the button's params, so the label keeps its full
        // width.
        lpBtn.setMargins(20, 20, 20, 20);
        downloadButton.setLayoutParams(lpBtn);
        progressTextView.setLayoutParams(lpBtn);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing wallData only reaches here as a toast. The detail fields in showTaskData
                // would already have been read.
                if (wallData != null) {
                    startDownload(wallData);
                } else {
                    ToastUtils.showToastAsShort(TaskDetailActivity.this,"应用信息错误，请联系客服");
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TaskDetailActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("应用详情");

        // Runs last, so every view it writes to has already been looked up.
        showTaskData();

    }

    private void showTaskData() {
        try {
            // getTaskHumbnail holds a JSON array of PictureBean. The two previews are shown only
            // when it parses to at least two entries. A parse error or a shorter list leaves both
            // previews unset.
            List<PictureBean> pictureBeens = JSON.parseArray(wallData.getTaskHumbnail(), PictureBean.class);
            if (pictureBeens != null && pictureBeens.size() >= 2) {
                ImageLoader.getInstance().displayImage(pictureBeens.get(0).getPic(), picture1View);
                ImageLoader.getInstance().displayImage(pictureBeens.get(1).getPic(), picture2View);
            }
        } catch (Exception e) {
        }
        ImageLoader.getInstance().displayImage(wallData.getTaskIcon(), appIconView);
        appNameView.setText(wallData.getTaskName());
        appSizeView.setText(wallData.getTaskSize() + "M");
        taskDescriptionView.setText(wallData.getTaskDescription());
        totalPointView.setTypeface(ComposeTool.typeface);
        // Points are stored in hundredths: a total of 1250 shows as "+12.50" followed by the unit
        // from JhWallManager. The cast to int drops any fraction first.
        totalPointView.setText("+" + TaskFormatter.formatPoints((int) (wallData.getTaskTotalPoint())) + JhWallManager.getUnit());

        // Statuses 1 and 3 label the button as download, 2 and 5 as install, and 4 and 6 as
        // continue. Any other status keeps the label from the layout.
        switch (wallData.getTaskStatus()) {
            case 1:
            case 3:
                progressTextView.setText("下载");
                break;
            case 2:
            case 5:
                progressTextView.setText("安装");
                break;
            case 4:
            case 6:
                progressTextView.setText("继续体验");
                break;
        }
    }

    /**
     * Starts the task through the shared EricWallManager instance. The callback toasts on success
     * and on error and resets lastProgress in both cases.
     */
    private void startDownload(final WallDataBean wallData) {
        EricWallManager.getInstance(this).startTask(wallData, new AdCallBack() {
            @Override
            public void downloadSuccess() {
                ToastUtils.showToastAsShort(TaskDetailActivity.this,"下载成功");
                // Resetting lets the next download start redrawing from 0%.
                lastProgress = 0;
            }

            @Override
            public void inProgress(float progress, Long totalSize) {
                int p = ((int) (progress * 100));
                LogUtil.e("p===========" + p);
                // Only a percent at or past the expected one is drawn, then the expected value
                // becomes one past it. For example, 0.004 gives p=0, which is drawn, and the
                // expected value becomes 1. Then 0.008 gives p=0 again and is skipped, and 0.012
                // gives p=1, which is drawn. A p that passes over the expected value is drawn too.
                if (p >= lastProgress) {
                    updateProgress((int) (progress * 100));
                    lastProgress = ++p;
                }

            }

            @Override
            public void error(String error) {
                ToastUtils.showToastAsShort(TaskDetailActivity.this,"下载失败" + error);
                lastProgress = 0;
            }
        });
    }

    /**
     * Sets downloadButton's width to rate percent of g.c(this) minus g.b(this, 20). For example,
     * rate 37 with a difference of 1000 gives a width of 370 px. The label is updated alongside.
     */
    public void updateProgress(int rate) {
        LogUtil.e("-----rate------" + rate);
        float w = (float) ((g.c(this) - g.b(this, 20)) * rate / 100.0);
        LogUtil.e("-----ww------" + w);

        RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(
                (int) w, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpBtn.setMargins(20, 20, 20, 20);
        downloadButton.setLayoutParams(lpBtn);
        // At 100 or more the label switches to install. Below that it shows 下载 followed by the
        // percent, e.g. 下载37%, because %% is a literal percent sign.
        if (rate >= 100) {
            progressTextView.setText("安装");
        } else {
            progressTextView.setText(String.format("下载%s%%", rate));
        }
    }

    /**
     * Finishes the activity only when the broadcast's task_id string equals getTaskID converted
     * with String.valueOf. A missing extra gives null, and null never compares as equal.
     */
    private class TaskCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String taskID = intent.getStringExtra("task_id");
            if (wallData != null && String.valueOf(wallData.getTaskID()).equals(taskID)) {
                finish();
            }

        }

    }

    /**
     * 用于动态生成“任务说明”
     */
    public View buildTaskInfoView(Context context) {
        // The root spans the device width from AndroidUtils. Its white padded column holds a title
        // and then five rows: the first-install reward with a red badge, the step tip beside a
        // grey connector, a shorter connector, and the next-day and more-tasks rewards, each with
        // a lock badge.
        LinearLayout rootLinearlayout = new LinearLayout(context);
        rootLinearlayout.setOrientation(LinearLayout.VERTICAL);
        rootLinearlayout.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) AndroidUtils.getDeviceWidth(context),
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(g.b(context, 10),
                0,
                g.b(context, 10),
                g.b(context, 10));
        linearLayout.setBackgroundColor(Color.WHITE);
        rootLinearlayout.addView(linearLayout);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView titleTextView = new TextView(context);
        linearLayout.addView(titleTextView);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                g.b(context, 70.5f), g.b(context, 24));
        titleParams.topMargin = g.b(context, 10);
        titleParams.bottomMargin = g.b(context, 10);

        titleTextView.setLayoutParams(titleParams);
        titleTextView.setText("任务说明");
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextColor(0xFF666666);
        titleTextView.setTextSize(14.0f);


        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, g.b(context, 26)));
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(linearLayout2);

        View iconBack = new View(context);
        // One params object is shared by all three badges, so a change here resizes and shifts all
        // of them.
        LinearLayout.LayoutParams lpIconBack = new LinearLayout.LayoutParams(
                g.b(context, 26), g.b(context, 26));
        lpIconBack.leftMargin = g.b(context, 20);
        // The red outline marks the first-install step. The two later badges use the same call
        // with grey.
        iconBack.setBackgroundDrawable(q.a(context,
                Color.WHITE, 4, 0xFFd94747));
        iconBack.setLayoutParams(lpIconBack);

        linearLayout2.addView(iconBack);

        TextView installTextView = new TextView(context);
        installTextView.setId(91);
        installTextView.setTextColor(0xFF262422);
        installTextView.setText("首次安装注册 ");
        installTextView.setTextSize(15.0f);
        installTextView.setPadding(g.b(context, 10), 0, 0, 0);
        linearLayout2.addView(installTextView);

        // The reward is appended after the label as a red span, e.g. a first-install point value
        // of 300 reads "首次安装注册 +3.00" plus the unit, with only the reward part in red.
        SpannableString hintSpan = new SpannableString(
                "+" + TaskFormatter.formatPoints((int) (wallData.getFirstInstallPoint()))
                        + JhWallManager.getUnit());
        hintSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#d94747")), 0,
                hintSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        installTextView.append(hintSpan);

        LinearLayout linearLayoutLine1 = new LinearLayout(context);
        linearLayoutLine1.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View line1 = new View(context);
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(
                g.b(context, 4),
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The badge starts at 20 and is 26 wide, so its centre is at 33. A 4-wide line at 31
        // covers 31 to 35, centred under the badge, in the same values passed to g.b.
        lpLine.leftMargin = g.b(context, 31);
        line1.setLayoutParams(lpLine);
        // The minimum height keeps the connector visible when the tip is short or empty. A taller
        // tip stretches it through MATCH_PARENT.
        line1.setMinimumHeight(g.b(context, 30));
        line1.setBackgroundColor(0xFFa0a0a0);
        linearLayoutLine1.addView(line1);
        linearLayout.addView(linearLayoutLine1);

        TextView installNoticeTV = new TextView(context);
        installNoticeTV.setPadding(g.b(context, 20),
                g.b(context, 4),
                g.b(context, 10),
                g.b(context, 10));
        installNoticeTV.setId(92);
        installNoticeTV.setTextColor(Color.parseColor("#d94747"));
        installNoticeTV.setTextSize(15.0f);
        linearLayoutLine1.addView(installNoticeTV);
        // The tip text sets this row's height, and the connector beside it grows to match.
        installNoticeTV.setText(wallData.getTaskStepTip());

        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                g.b(context, 26)));
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(linearLayout3);

        RelativeLayout iconBack2 = new RelativeLayout(context);
        iconBack2.setBackgroundDrawable(q.a(context,
                Color.WHITE, 4, 0xFFa0a0a0));
        iconBack2.setLayoutParams(lpIconBack);
        linearLayout3.addView(iconBack2);

        ImageView suoImage1 = new ImageView(context);
        RelativeLayout.LayoutParams suoParams1 = new RelativeLayout.LayoutParams(
                g.b(context, 11),
                g.b(context, 11));
        // The lock is centred inside the badge, which is a RelativeLayout so that this rule
        // applies.
        suoParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        suoImage1.setLayoutParams(suoParams1);
        try {
            // The lock image is read from the app assets. A missing asset or a failed decode
            // leaves the badge without an icon, and the row is still built.
            InputStream imgis = context.getAssets().open("ciyun/suo.png");
            if (imgis != null) {
                Bitmap bmp = BitmapFactory.decodeStream(imgis);
                if (bmp != null)
                    suoImage1.setImageBitmap(bmp);
                imgis.close();
            }
        } catch (Exception e) {
        }
        iconBack2.addView(suoImage1);

        TextView secondTv = new TextView(context);
        secondTv.setTypeface(ComposeTool.typeface);
        secondTv.setTextColor(0xFFa0a0a0);
        secondTv.setId(93);
        // Shown in grey to mark a step that is not yet available. The value comes from
        // getFirstSignPoint in the same hundredths format.
        secondTv.setText("明天再次使用 +" + TaskFormatter.formatPoints((int) (wallData.getFirstSignPoint()))
                + JhWallManager.getUnit());
        secondTv.setTextSize(15.0f);
        secondTv.setPadding(g.b(context, 10), 0, 0, 0);
        linearLayout3.addView(secondTv);

        LinearLayout linearLayoutLine2 = new LinearLayout(context);
        linearLayoutLine2.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View line2 = new View(context);
        LinearLayout.LayoutParams lpLine2 = new LinearLayout.LayoutParams(
                g.b(context, 4),
                LinearLayout.LayoutParams.MATCH_PARENT);
        lpLine2.leftMargin = g.b(context, 31);
        line2.setLayoutParams(lpLine2);
        line2.setMinimumHeight(g.b(context, 20));
        line2.setBackgroundColor(0xFFa0a0a0);
        linearLayoutLine2.addView(line2);
        linearLayout.addView(linearLayoutLine2);

        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, g.b(context, 26)));
        linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(linearLayout4);

        RelativeLayout iconBack3 = new RelativeLayout(context);
        iconBack3.setBackgroundDrawable(q.a(context,
                Color.WHITE, 4, 0xFFa0a0a0));
        iconBack3.setLayoutParams(lpIconBack);
        linearLayout4.addView(iconBack3);

        ImageView suoImage2 = new ImageView(context);
        // Reuses suoParams1, so both locks share the same size and centring rule.
        suoImage2.setLayoutParams(suoParams1);
        try {
            InputStream imgis = context.getAssets().open("ciyun/suo.png");
            if (imgis != null) {
                Bitmap bmp = BitmapFactory.decodeStream(imgis);
                if (bmp != null)
                    suoImage2.setImageBitmap(bmp);
                imgis.close();
            }
        } catch (Exception e) {
        }
        iconBack3.addView(suoImage2);

        TextView otherTV = new TextView(context);
        otherTV.setTypeface(ComposeTool.typeface);
        otherTV.setTextColor(0xFFa0a0a0);
        otherTV.setId(94);

        // The more-tasks reward uses getOtherPoint and has the same grey, locked look as the
        // next-day row.
        otherTV.setText("更多任务 +" + TaskFormatter.formatPoints((int) (wallData.getOtherPoint()))
                + JhWallManager.getUnit());
        otherTV.setTextSize(15.0f);
        otherTV.setPadding(g.b(context, 10), 0, 0, 0);
        linearLayout4.addView(otherTV);

        return rootLinearlayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_own_install_detail;
    }

    /**
     * setUpViews runs from this hook, so the receiver, the views and the click handlers exist only
     * once it has been called.
     */
    @Override
    protected void initViews() {
        setUpViews();
    }

    /**
     * There is no presenter; the screen calls EricWallManager directly.
     */
    @Override
    protected Presenter createPresenter() {
        return null;
    }
}
