/*
 * Bottom dialog offering two share choices. Tapping either row passes confirm=true with 1 or 2 to
 * the listener and closes the dialog, while Back passes confirm=false with 3 before the normal
 * back handling closes it. The layout is inflated and the click handlers attached in the
 * constructor, so the dialog is ready as soon as it is built.
 */
package com.jr.money.module.article;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jr.money.R;

public class ShareSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View contentView;
    private OnShareSelectListener listener;

    public ShareSelectDialog(@NonNull Context context, OnShareSelectListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.listener = listener;
        initView();
    }


    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_share_bottom, null);
        setContentView(contentView);

        RelativeLayout share_limit = (RelativeLayout) contentView.findViewById(R.id.share_first);
        RelativeLayout share_whatever = (RelativeLayout) contentView.findViewById(R.id.share_second);

        share_limit.setOnClickListener(this);
        share_whatever.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_first:
                // With a null listener a tap does nothing at all, because dismiss() is also inside
                // this check, so the dialog stays open.
                if (listener != null) {
                    listener.onShareSelect(true, 1);
                    dismiss();
                }
                break;
            case R.id.share_second:
                if (listener != null) {
                    listener.onShareSelect(true, 2);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onShareSelect(false, 3);
        }
        // Runs after the listener, so the listener is called while the dialog is still showing.
        super.onBackPressed();
    }

    public interface OnShareSelectListener {
        void onShareSelect(boolean confirm, int which);
    }
}
