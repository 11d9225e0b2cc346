/*
 * Shows a dialog for the friend red bag that displays a count; tapping its icon notifies an
 * optional listener and then closes it. newInstance stores the count in the fragment arguments,
 * setupDialog reads it back and fills the bound text views, and onViewClicked handles the tap.
 */
package com.jr.money.module.friend.extra;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.widgets.BaseDialogFragment;

public class RedBagFinished extends BaseDialogFragment {

    @BindView(R.id.show_redBag_name)
    TextView mShowRedBagName;
    @BindView(R.id.show_redBag_des)
    TextView mShowRedBagDes;
    @BindView(R.id.show_redBag_need)
    TextView mShowRedBagNeed;
    @BindView(R.id.show_redBag_ic)
    ImageView mShowRedBagIc;
    private OnRedBagFinishedListener listener;
    private int count;

    public void setOnClickListener(OnRedBagFinishedListener listener){
        this.listener = listener;
    }

    /**
     * Passes count through the arguments rather than a field, since Android keeps a fragment's
     * arguments when it recreates the fragment.
     */
    public static RedBagFinished newInstance(int count) {

        RedBagFinished fragment = new RedBagFinished();

        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.finished_redbag;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        this.count = getArguments().getInt("count");
        mShowRedBagName.setText("好友红包");
        mShowRedBagDes.setText("每成功添加一次好友 \n即可领取礼包");
        // The count is turned into a String and formatted into the R.string._1 resource.
        mShowRedBagNeed.setText(getString(R.string._1,String.valueOf(count)));

    }

    @OnClick(R.id.show_redBag_ic)
    public void onViewClicked() {
        // When ClickUtils.isFastClick returns true the tap is ignored, so neither the listener nor
        // dismiss runs.
        if(ClickUtils.isFastClick()){
            return;
        }
        // The listener, if set, is told before the dialog is dismissed.
        if(listener == null){
            dismiss();
        }else{
            listener.onRedBagConfirmed();
            dismiss();
        }
    }

    public interface OnRedBagFinishedListener{
        void onRedBagConfirmed();
    }

}
