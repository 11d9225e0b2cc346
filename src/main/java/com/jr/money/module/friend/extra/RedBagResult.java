/*
 * Shows a dialog reporting a received friend gift. newInstance stores type and gift amount in the
 * arguments, setupDialog reads them and shows the amount and title, and the button just closes the
 * dialog. The listener learns the amount in onDestroyView, after the dialog's view is gone.
 */
package com.jr.money.module.friend.extra;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.common.widgets.BaseDialogFragment;

/**
 * desc   :领取成功对话框
 */
public class RedBagResult extends BaseDialogFragment {

    @BindView(R.id.show_redBag_name)
    TextView mShowRedBagName;
    @BindView(R.id.show_redBag_gift)
    TextView mShowRedBagGift;
    @BindView(R.id.show_redBag_btn)
    Button mShowRedBagBtn;

    /**
     * Stored as an int and shown divided by 100.
     */
    private int                     gift;
    private int type;
    private OnGiftReceivedListener  listener;

    public void setListener(OnGiftReceivedListener listener){
        this.listener = listener;
    }

    public static RedBagResult newInstance(int type,int gift) {
        
        RedBagResult fragment = new RedBagResult();
        
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("gift", gift);
        fragment.setArguments(bundle);
        
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.result_redbag;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        this.type = getArguments().getInt("type");
        this.gift = getArguments().getInt("gift");
        // Float division gives the shown text; for example gift 250 shows "2.5" and gift 100 shows
        // "1.0".
        mShowRedBagGift.setText(String.valueOf((gift / 100f)));
        // The title comes from the R.string.tips_title resource with "好友" filled in.
        mShowRedBagName.setText(getString(R.string.tips_title, "好友"));
    }

    @OnClick(R.id.show_redBag_btn)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reporting here, not in onViewClicked, means the listener hears of the gift whenever the
        // dialog's view is destroyed, whether or not the button was used.
        if(listener != null){
            listener.onGiftReceived(gift);
        }
    }

    public interface OnGiftReceivedListener{

        void   onGiftReceived(int gift);
    }
}
