/*
 * Shows a no-network dialog whose button only dismisses it. An optional DestroyListener is called
 * each time the dialog's view is destroyed, whether by the button, by back, or by a rebuild after
 * a configuration change.
 */
package com.jr.money.common.widgets.tips;

import android.app.Dialog;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.widgets.BaseDialogFragment;

public class TipNoNetwork extends BaseDialogFragment {

    public static TipNoNetwork newInstance() {
        return new TipNoNetwork();
    }

    @BindView(R.id.share)
    Button mShare;
    private DestroyListener listener;

    public void setOnDestoryListener(DestroyListener destoryListener) {
        listener = destoryListener;
    }

    public interface DestroyListener {
        void onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_no;
    }

    @OnClick(R.id.share)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Nothing to fill: the layout is static and the button is bound by annotation.
     */
    @Override
    protected void setupDialog(Dialog dialog) {

    }

    @Override
    public void onDestroyView() {
        // Unlike the gift dialog, the listener is called even on a configuration change, as long
        // as one is set.
        if (listener != null)
            listener.onDestroy();
        super.onDestroyView();
    }
}
