/*
 * Screen with a fixed title that hosts one NewFragment in the content container and closes when
 * its back button is pressed.
 */
package com.jr.money.module.other;

import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.jr.money.R;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;
import com.jr.money.module.other.fragment.NewFragment;

public class OtherActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.title)
    TextView mTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other;
    }

    @Override
    protected void initViews() {
        mTitle.setText("优惠中心");
        // Looks for a fragment already in the container first, such as one restored after a
        // configuration change, so that a second copy is not added.
        NewFragment newFragment = (NewFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (newFragment == null) {
            newFragment = NewFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content, newFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        // Acts like the system back key, so normal back handling decides where the user goes.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AlibcTradeSDK.destory();
    }
}
