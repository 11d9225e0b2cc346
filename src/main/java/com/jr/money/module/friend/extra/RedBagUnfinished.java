/*
 * Shows the friend red bag dialog for when no friend has been added. setupDialog fills fixed
 * texts, and the button reports an invite tap to an optional listener before closing the dialog.
 * newInstance puts type, count and limit into the fragment arguments.
 */
package com.jr.money.module.friend.extra;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.widgets.BaseDialogFragment;

public class RedBagUnfinished extends BaseDialogFragment {

    @BindView(R.id.show_redBag_name)
    TextView mShowRedBagName;
    @BindView(R.id.show_redBag_des)
    TextView mShowRedBagDes;
    @BindView(R.id.show_redBag_need)
    TextView mShowRedBagNeed;
    @BindView(R.id.show_redBag_btn)
    Button mShowRedBagBtn;

    private int type;
    private int count;
    private int limit;
    /**
     * Optional; when it is null, a button tap only dismisses the dialog.
     */
    private OnInviteListener listener;

    public void setListener(OnInviteListener listener) {
        this.listener = listener;
    }

    /**
     * The values go into the arguments so that they survive fragment recreation by Android.
     */
    public static RedBagUnfinished newInstance(int type, int count, int limit) {

        RedBagUnfinished fragment = new RedBagUnfinished();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("count", count);
        bundle.putInt("limit", limit);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.unfinished_redbag;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // All four texts are fixed strings, set each time the dialog is set up.
        mShowRedBagName.setText("好友红包");
        mShowRedBagDes.setText("每成功添加一次好友 \n即可领取红包");
        mShowRedBagNeed.setText("你还没有添加好友");
        mShowRedBagBtn.setText("邀请好友");

    }

    @OnClick(R.id.show_redBag_btn)
    public void onViewClicked() {
        // A tap for which ClickUtils.isFastClick returns true is ignored entirely.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Either way the dialog is dismissed; the listener, when set, runs first.
        if (listener == null) {
            dismiss();
        } else {
            listener.onInviteClicked();
            dismiss();
        }
    }

    public interface OnInviteListener {
        void onInviteClicked();
    }
}
