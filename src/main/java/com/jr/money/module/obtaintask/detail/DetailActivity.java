/*
 * Lists the tasks available for sign-in and opens a detail dialog for the tapped one. Each
 * onResume asks EricWallManager.loadAdSignList for tasks and copies the result into both dataList
 * and the SignAppAdapter, so a row position picks the same bean from either. Tapping a row starts
 * AlertSignDialogActivity with that bean under "sign_data". A second wall, SignWallView, fills
 * mSignAppWall and reports back through handler, whose message 1 shows or hides that wall. DOW is
 * notified of launch in initViews and of exit in onDestroy.
 */
package com.jr.money.module.obtaintask.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dow.android.DOW;

import com.ciyun.jh.wall.manager.JhWallManager;
import com.ciyun.jh.wall.ui.SignWallView;
import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.listener.WallDataCallBack;
import com.jr.money.R;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    private SignAppAdapter adapter;
    /**
     * Copy of the last loaded tasks, used to resolve click positions.
     */
    private List<WallDataBean> dataList;

    @Override
    protected Presenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void initViews() {
        mTitle.setText("软件签到");
        dataList = new ArrayList<>();
        adapter = new SignAppAdapter(this);
        adapter.setListener(new SignAppAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores positions past the current list, such as a click arriving after a reload
                // returned fewer tasks.
                if (dataList.size() > position) {
                    WallDataBean dataBean = dataList.get(position);
                    Intent intent = new Intent(DetailActivity.this, AlertSignDialogActivity.class);
                    // The key must match what AlertSignDialogActivity.loadSignData reads.
                    intent.putExtra("sign_data", dataBean);
                    startActivity(intent);
                }
            }
        });
        mListView.setAdapter(adapter);
        DOW.getInstance(this).onAOWLaunch();
        signWallView = new SignWallView(this, mSignAppWall, handler);
        wallManager = EricWallManager.getInstance(this);
    }

    /**
     * Only what 1 is handled. A null or empty taskNoGroup shows a "no tasks to sign in, check back
     * tomorrow" toast and hides the wall; otherwise the wall is shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    if (signWallView.taskNoGroup == null || signWallView.taskNoGroup.size() == 0) {
                        Toast.makeText(DetailActivity.this, "没有可签到任务，明天再来看看吧", Toast.LENGTH_SHORT).show();
                        if (mSignAppWall != null) {
                            mSignAppWall.setVisibility(View.GONE);
                        }
                    } else {
                        if (mSignAppWall != null) {
                            mSignAppWall.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        }
    };

    /**
     * Protected so a subclass can supply another presenter; the default does nothing.
     */
    protected DetailContract.DetailPresenter createDetailPresenter() {
        return new EmptyDetailPresenter();
    }

    @BindView(R.id.sign_app_wall1)
    ListView mListView;
    private SignWallView signWallView;
    @BindView(R.id.sign_app_wall)
    RelativeLayout mSignAppWall;

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    private EricWallManager wallManager;

    @Override
    protected void onResume() {
        super.onResume();
        // Called with 1 and 20 on every resume, so returning from the dialog reloads the list.
        wallManager.loadAdSignList(1,20, new WallDataCallBack() {
            @Override
            public void loadSuccess(List<WallDataBean> taskList) {
                dataList.clear();
                dataList.addAll(taskList);
                adapter.replaceItems(taskList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loadError(String s) {
                Log.e("111", "loadError: " + s);
            }

            @Override
            public void loadFail(String s) {
                Log.e("111", s);
            }
        });
        // Clears JhWallManager's download flag whenever it is found set on resume.
        if (JhWallManager.isDownLoad()){
            JhWallManager.setDownLoad(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to SignWallView only once it exists.
        if (signWallView != null)
            signWallView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DOW.getInstance(this).onAOWExit();
        if (signWallView != null) {
            signWallView.destoy();
        }
    }
}
