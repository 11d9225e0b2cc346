package com.jr.money.common.widgets.share;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.utils.ClickUtils;
import com.jr.money.common.widgets.BaseDialogFragment;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareFriendTips extends BaseDialogFragment {

    @BindView(R.id.close)
    FrameLayout mClose;
    private ShareListener listener;

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.title_bg)
    RelativeLayout mTitleBg;
    @BindView(R.id.share_first)
    RelativeLayout mShareFirst;
    @BindView(R.id.share_second)
    RelativeLayout mShareSecond;
    @BindView(R.id.share_third)
    RelativeLayout mShareThird;
    @BindView(R.id.share_fourth)
    RelativeLayout mShareFourth;

    public static ShareFriendTips newInstance(@Nullable Bundle extras) {
        ShareFriendTips dialog = new ShareFriendTips();
        dialog.setArguments(extras);
        return dialog;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.tips_friend_share;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // A dialog rebuilt after a configuration change has lost its listener; its screen, the
        // listener that shows it, takes its place.
        if (listener == null && getActivity() instanceof ShareListener) {
            listener = (ShareListener) getActivity();
        }
    }


    /**
     * Close shares this handler. It falls to the default branch, shares nothing and only
     * dismisses.
     */
    @OnClick({R.id.share_first, R.id.close, R.id.share_second, R.id.share_third,R.id.share_fourth})
    public void onViewClicked(View view) {
        // ignore repeated taps in quick succession
        if (ClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.share_first:
                // Only the platform varies between buttons. Url is null, id is -1L, isPk is false
                // and extra is null. setListener must be called, or the screen be the listener,
                // before any share tap.
                listener.share(SHARE_MEDIA.WEIXIN_CIRCLE, null, -1L, false, null);
                break;
            case R.id.share_second:
                listener.share(SHARE_MEDIA.WEIXIN, null, -1L, false, null);
                break;
            case R.id.share_third:
                listener.share(SHARE_MEDIA.QZONE, null, -1L, false, null);
                break;
            case R.id.share_fourth:
                listener.share(SHARE_MEDIA.QQ, null, -1L, false, null);
                break;
            default:
                break;
        }
        // Every accepted tap closes the dialog, including close. A tap rejected as fast returns
        // above and leaves it open.
        dismiss();
    }

    /**
     * Outside touches do not close this dialog, so the close button is the way out.
     */
    @Override
    protected boolean isTouchOutsideCancelable() {
        return false;
    }
}
