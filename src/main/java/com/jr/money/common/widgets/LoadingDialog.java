/*
 * Small undecorated dialog showing a spinning image and an optional tip line. The constructor
 * inflates the layout, loads the rotation animation and blocks cancel on outside touch; the show
 * and hide methods start and clear the spin together with showing and dismissing the dialog.
 */
package com.jr.money.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.common.utils.DisplayUtils;

public class LoadingDialog extends Dialog {
    private ImageView loadingImage;
    private TextView tipsText;
    private Animation rotateAnimation;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_loading, null);
        loadingImage = view.findViewById(R.id.loading_img);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipsText = view.findViewById(R.id.loading_tips);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim);
        // A linear interpolator keeps the rotation speed constant rather than easing at each
        // cycle.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 150dp converted to pixels for both sides of the window.
        params.width = DisplayUtils.getInstance(context).dp2px(150);
        params.height = DisplayUtils.getInstance(context).dp2px(150);
        params.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
    }

    public void showWithAnimation(){
        // The spin starts only when the dialog is not already visible, so repeated calls do not
        // restart it; show still runs every time.
        if (!isShowing() && rotateAnimation != null){
            loadingImage.startAnimation(rotateAnimation);
        }
        show();
    }

    public void showWithTips(String tipsContent){
        // Updates the tip before showing, so a dialog already on screen just changes its text.
        tipsText.setText(tipsContent);
        showWithAnimation();
    }

    public void hideWithAnimation(){
        // Does nothing if the dialog is hidden; otherwise dismisses and then stops the spin.
        if (isShowing()){
            dismiss();
            if (rotateAnimation != null){
                loadingImage.clearAnimation();
            }
        }
    }
}
