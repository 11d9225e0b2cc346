/*
 * A bottom-anchored dialog that slides its content in when shown and out before closing, and
 * passes each animation phase to a DialogCallback. The constructor runs initViews, so the layout,
 * animations and listeners are ready before show is called. Closing takes two steps:
 * startExitAnimation plays the exit animation, and that animation's end listener notifies the
 * callback and then dismisses the dialog. The back key does not close the dialog on its own; it is
 * handed to the callback, which can call startExitAnimation.
 */
package com.jr.money.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jr.money.R;
import com.jr.money.module.openbox.AdActivity;

public class BottomQuitDialog extends Dialog {
private Context context;
/**
 * May be null; every callback call below checks it first.
 */
private DialogCallback listener;
Animation exitAnim;
Animation enterAnim;
/**
 * The inflated root view; the enter and exit animations both run on it rather than on the window.
 */
View contentView;


    public BottomQuitDialog(@NonNull Context context, DialogCallback listener) {
        super(context, R.style.dialog_withe_bg);
        this.context = context;
        this.listener = listener;
        initViews();
    }

    private void initViews() {
        Animation translate = AnimationUtils.loadAnimation(context, R.anim.translate_animation);
        exitAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
        enterAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_quit, null);
        setContentView(contentView);
        //设置手指
        ImageView ivHand = findViewById(R.id.iv_hand);
        // The hand image starts its translate animation as soon as the dialog is built, before it
        // is shown.
        ivHand.setAnimation(translate);
        translate.start();

        RelativeLayout adView = findViewById(R.id.bannerContainer);
        // Tapping the banner area opens AdActivity from the dialog's context, and the dialog stays
        // open.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, AdActivity.class);
                context.startActivity(i);
            }
        });

        Window window = getWindow();
        // These fields are changed on the window's own attributes object to request a full-width,
        // content-high window pinned to the bottom.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        //设置动画的监听
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onExitStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onExitEnd();
                }
                // Dismissing after onExitEnd lets the callback see the exit finish before the
                // dialog goes away; without this call, startExitAnimation would leave the dialog
                // on screen.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The enter animation calls onEnterStart at its start and onEnterEnd at its end.
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onEnterStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onEnterEnd();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The enter animation waits for the show event so that it runs on a visible view; a later
        // setOnShowListener call on this dialog would replace this listener and stop the
        // animation.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (contentView != null && enterAnim != null) {
                    contentView.startAnimation(enterAnim);
                }
            }
        });

    }


    public void startExitAnimation() {
        if (contentView != null && exitAnim != null) {
            contentView.startAnimation(exitAnim);
        }
    }

    /**
     * super is not called, so the back key never cancels the dialog here; with a null listener,
     * pressing back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (listener != null) {
            listener.onBackPressed(this);
        }
    }
}
