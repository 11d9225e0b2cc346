/*
 * Screen that lists ad-wall tasks in a three-column grid and also hosts an OffwallView in the
 * container layout. initViews sets up EricWallManager, the adapter over wallDataList, the spacing,
 * a link to the record screen and the wall view with its source switches. Each onResume reloads
 * entries from EricWallManager into the shared list; tapping a tile opens TaskDetailActivity with
 * that item, and onDestroy tears down both walls.
 */
package com.jr.money.module.obtaintask;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ciyun.jh.wall.ui.OffwallView;
import com.telvitix.ericwall.EricWallManager;
import com.telvitix.ericwall.bean.WallDataBean;
import com.telvitix.ericwall.listener.WallDataCallBack;
import com.jr.money.R;
import com.jr.money.common.utils.ActivityNavigator;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.jr.money.module.obtaintask.detail.DetailActivity;
import com.jr.money.module.obtaintask.detail2.TaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity implements
        HighTaskAdapter.ItemClickListener, TaskContract.TaskContractView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    private List<WallDataBean> wallDataList;
    private HighTaskAdapter adapter;

    private OffwallView wallView;
    private TaskContract.TaskContractPresenter taskPresenter;

    private EricWallManager wallManager;

    /**
     * Passed to OffwallView; its handleMessage only calls super, so messages from the wall view
     * cause no action here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected Presenter createPresenter() {
        return createTaskPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initViews() {
        wallManager = EricWallManager.getInstance(this);
        wallManager.loadingWallInit();

        wallDataList = new ArrayList<WallDataBean>();
        // The adapter shares wallDataList, so onResume refills this same list and only has to
        // notify the adapter.
        adapter = new HighTaskAdapter(this, wallDataList);
        adapter.setOnClickHighListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing scales with screen width against a reference of 414: a 828 px wide screen gives
        // 38 px.
        int spaceDistance = (int) (getResources().getDisplayMetrics().widthPixels * 19.0f / 414.0f);
        RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(spaceDistance);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(adapter);


        RelativeLayout container = (RelativeLayout) findViewById(R.id.container);

        TextView myreward = (TextView) findViewById(R.id.goRecord);
        myreward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startActivity(TaskActivity.this,
                        DetailActivity.class);
            }
        });

        // The source switches are set after the view is built and before loadAD is called.
        wallView = new OffwallView(this, container, null, 0, handler);
        configureWallSources();
        wallView.loadAD();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initViews. Success clears and
        // refills the shared list; error and fail callbacks do nothing, so the last list stays on
        // screen.
        EricWallManager.getInstance(TaskActivity.this).loadAdList(1, 20, new WallDataCallBack() {
            @Override
            public void loadSuccess(List<WallDataBean> list) {
                wallDataList.clear();
                wallDataList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loadError(String s) {

            }

            @Override
            public void loadFail(String s) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that comes before initViews has set these fields.
        if (wallView != null) {
            wallView.destoy();
        }
        if (wallManager != null) {
            // Any exception from destroyWall is caught so the rest of onDestroy is not
            // interrupted.
            try {
                wallManager.destroyWall();
            }catch (Exception e){

            }
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                // Handle clicks for mBack
                break;
        }
    }

    /**
     * Of the five source switches, two are turned on and three off.
     */
    public void configureWallSources() {
        wallView.setLoadDuomeng(false);
        wallView.setLoadDianle(false);

        wallView.setLoadYoumi(true);
        wallView.setLoadWeijia(true);
        wallView.setLoadMijifen(false);
    }

    @Override
    public void setPresenter(TaskContract.TaskContractPresenter taskPresenter) {
        this.taskPresenter = taskPresenter;
    }

    /**
     * TaskPresenter's constructor calls setPresenter on this activity, so taskPresenter is set
     * during presenter creation.
     */
    protected TaskContract.TaskContractPresenter createTaskPresenter() {
        return new TaskPresenter(this);
    }

    @Override
    public void onItemClick(WallDataBean data) {
        Intent intent = new Intent(this, TaskDetailActivity.class);
        // putExtra accepts the bean only because WallDataBean is Serializable or Parcelable;
        // TaskDetailActivity reads it under the "wallData" key.
        intent.putExtra("wallData", data);
        startActivity(intent);

    }
}
