/*
 * Shows a gift dialog with an amount taken from its arguments, a share prompt and a banner ad, and
 * tells a listener on close whether it was left through the share button. setupDialog reads the
 * arguments, starts the ad load, fills both texts and hides the progress bar once an ad arrives. A
 * share tap sets confirmed and dismisses, and onDestroyView then calls onConfirm or onCancel with
 * the "pos" argument. The listener must be set before the dialog closes to be told anything, and
 * the arguments must hold "gift".
 */
package com.jr.money.common.widgets.share;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.db.ta.sdk.BannerTmView;
import com.db.ta.sdk.TmListener;
import com.jr.money.R;
import com.jr.money.common.widgets.BaseDialogFragment;

public class PickGiftTips extends BaseDialogFragment {

    @BindView(R.id.bannerView)
    BannerTmView mBannerTmView;
    @BindView(R.id.show_liuliang)
    TextView mShowLiuliang;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.show_liuliang2)
    TextView mShowLiuliang2;
    @BindView(R.id.share)
    Button mShare;
    private PickGiftListener dismissListener;

    public void setOnDisMissListener(PickGiftListener listener) {
        dismissListener = listener;
    }

    /**
     * Both callbacks get the "pos" argument back unchanged, so a caller can tell which item the
     * dialog was opened for.
     */
    public interface PickGiftListener {
        void onConfirm(int pos);
        void onCancel(int pos);
    }

    /**
     * The bundle must hold "gift" as a numeric string, and may hold "extra" (a string) and "pos"
     * (an int).
     */
    public static PickGiftTips newInstance(@Nullable Bundle extras) {
        PickGiftTips dialog = new PickGiftTips();
        dialog.setArguments(extras);
        return dialog;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.tips_gift_pick;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        // Kept in a field because onDestroyView reads "pos" from it after setup.
        arguments = getArguments();

        mBannerTmView.loadAd(2282);

        // "gift" is read as a whole count of hundredths, so "1550" becomes 1550 / 100.0 = 15.5,
        // which is shown through the _mb text.
        double money = Long.valueOf(arguments.getString("gift")) / 100.0d;

        mShowLiuliang.setText(getString(R.string._mb, String.valueOf(money)));
        // A null or empty "extra" selects the must_share2 text, which takes no argument.
        if (!TextUtils.isEmpty(arguments.getString("extra"))) {
            mShowLiuliang2.setText(getString(R.string.must_share, arguments.getString("extra")));
        } else {
            mShowLiuliang2.setText(getString(R.string.must_share2));
        }

        mBannerTmView.setAdListener(new TmListener() {
            @Override
            public void onAdExposure() { }

            @Override
            public void onAdClick() { }

            @Override
            public void onReceiveAd() {
                // The null check covers an ad arriving after the binding has cleared this field.
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailedToReceiveAd() { }

            @Override
            public void onCloseClick() { }

            @Override
            public void onLoadFailed() { }
        });
    }

    private Bundle arguments;
    /**
     * Only the share button sets this. Back, outside touch or any other dismissal reports
     * onCancel; a configuration change's rebuild is no dismissal.
     */
    private boolean confirmed = false;

    @OnClick(R.id.share)
    public void onViewClicked() {
        confirmed = true;
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // tell the listener whether the dialog was left through the share button
        if (dismissListener == null || getActivity().isChangingConfigurations()) {
            // A configuration change only rebuilds the dialog, and the rebuilt one has no
            // listener: neither reports.
        } else if (confirmed) {
            // A missing "pos" reads as 0.
            dismissListener.onConfirm(arguments.getInt("pos"));
        } else {
            dismissListener.onCancel(arguments.getInt("pos"));
        }
        // The listener is told before the superclass tears the view down.
        super.onDestroyView();
    }
}
