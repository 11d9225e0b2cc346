/*
 * Dialog for entering an invite code. The button handler records whether a non-blank code was
 * confirmed and then dismisses; the dismiss override reports the outcome to the listener and calls
 * App.setNewUser(false) before closing.
 */
package com.jr.money.common.widgets;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.jr.money.R;
import com.jr.money.application.App;
import com.jr.money.common.utils.LogUtils;

/**
 * Description: 输入邀请码 Dialog
 */
public class InviteDialog extends BaseDialogFragment {

    @BindView(R.id.goInvite)
    EditText mGoInvite;
    @BindView(R.id.get)
    Button   mGet;

    /**
     * Must be set before dismiss runs, which calls it unconditionally.
     */
    private OnClickInviteCodeListener listener;

    private boolean inviteConfirmed = false;

    public void setOnClickInviteCodeListener(OnClickInviteCodeListener listener) {
        this.listener = listener;
    }

    public static InviteDialog newInstance() {
        return new InviteDialog();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_invite;
    }

    @Override
    protected void setupDialog(Dialog dialog) {

    }

    @OnClick(R.id.get)
    public void onViewClicked() {
        // A blank or whitespace-only entry closes without confirming, so dismiss reports it as
        // needing retry.
        if (TextUtils.isEmpty(mGoInvite.getEditableText().toString().trim())) {
            dismiss();
        } else {
            inviteConfirmed = true;
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Reports null with needRetry true unless the button confirmed a non-blank code; the
        // submitted code is the untrimmed text, so surrounding spaces are passed on.
        if (TextUtils.isEmpty(mGoInvite.getEditableText().toString().trim()) || !inviteConfirmed) {
            listener.onInviteCodeSubmitted(null, true);
        } else {
            listener.onInviteCodeSubmitted(mGoInvite.getEditableText().toString(), false);
        }
        // Runs on every dismiss through this method, whatever the outcome.
        App.setNewUser(false);
        LogUtils.d("dismiss===> false");
        super.dismiss();
    }

    public interface OnClickInviteCodeListener {
        /**
         * 邀请码提交
         */
        void onInviteCodeSubmitted(String code, boolean needRetry);
    }
}
