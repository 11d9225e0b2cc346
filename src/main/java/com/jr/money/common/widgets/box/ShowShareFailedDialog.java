/*
 * Reports a failed share and, depending on the AgainShare data, either offers another try or only
 * acknowledges the failure. The arguments are read in getContentLayoutId, which also picks layout
 * 1 for type 1 and layout 2 for any other value; setupDialog relies on the shareInfo loaded there.
 * When its view is destroyed, the dialog tells dismissListener how it closed, using an "id##msg"
 * string.
 */
package com.jr.money.common.widgets.box;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.data.AgainShare;

/**
 * Shown after a failed share; the "type" argument selects the layout.
 */
public class ShowShareFailedDialog extends BaseShowDialog {
    @BindView(R.id.share)
    Button mShare;
    @BindView(R.id.tv)
    TextView mTipsText;
    private int shareType;
    private AgainShare shareInfo;
    private boolean clicked=false;
    public ShowShareFailedDialog() {
    }

    public static ShowShareFailedDialog newInstance(int shareType, AgainShare shareInfo) {
        ShowShareFailedDialog dialog = new ShowShareFailedDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", shareType);
        bundle.putParcelable("againShare", shareInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getContentLayoutId() {
        shareType = getArguments().getInt("type");
        shareInfo = getArguments().getParcelable("againShare");
        return shareType == 1 ? R.layout.dialog_failed_share1 : R.layout.dialog_failed_share2;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        //1.可以再次分享
        if (shareInfo.isAgree()){
            mTipsText.setText(R.string.tips_failed1);
            mShare.setText("分享并领取");
        }else {
            mTipsText.setText(R.string.tips_failed2);
            mShare.setText("知道了");
        }
    }


    @OnClick(R.id.share)
    public void onViewClicked() {
        clicked=true;
        //用户点击了，或者自己干掉了！
        this.dismiss();
    }

    @Override
    public void onDestroyView() {
        if (dismissListener != null){
            // An id of 7 and a message of "300" give "7##300"; ShowShareSuccess splits on "##" to
            // get the message part back.
            String mess=shareInfo.getId()+"##"+shareInfo.getMsg();
            if (shareInfo.isAgree()){
                // Type 1 means the user tapped the retry button and 2 means the dialog closed some
                // other way; when no retry is offered, only the message is sent.
                if (clicked){
                    dismissListener.onDismissWithType(1,mess,true);
                }else {
                    dismissListener.onDismissWithType(2,mess,true);
                }
            }else {
                dismissListener.onDismissWithMessage(mess);
            }

        }
        super.onDestroyView();
    }

}
