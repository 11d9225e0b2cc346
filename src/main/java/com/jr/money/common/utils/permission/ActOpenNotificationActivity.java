/*
 * Shows a full-screen dimmed overlay, built entirely in code, that asks the user to turn on
 * notifications for this app. onCreate removes the title bar and then buildLayout assembles a
 * vertical stack: a bordered row with the app's own icon, a label and a switch picture; a prompt
 * line with an arrow picture beside it; and a button that closes the activity. Both pictures are
 * decoded from bundled assets, and a failed icon lookup or asset load leaves that image blank.
 * setContentView is called once, at the end of buildLayout.
 */
package com.jr.money.common.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ciyun.jh.wall.util.ShapeUtil;
import com.lb.lbsdkwall.util.LogUtil;
import com.lb.lbsdkwall.util.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 权限提醒页面
 * 通知栏未开启弹框
 */
public class ActOpenNotificationActivity extends Activity {
    /**
     * Set in onCreate before buildLayout runs; every view and size helper below reads it.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before buildLayout, because a window feature cannot be requested once
        // setContentView has been called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = ActOpenNotificationActivity.this;
        buildLayout();
    }

    public void buildLayout()  {
        // 66dp in pixels; it sets both the bordered row's height and the icon cell's width, so the
        // icon sits in a square cell.
        int height = ScreenUtil.dp2px(context, 66);

        LinearLayout layoutContainer = new LinearLayout(context);
        layoutContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // ARGB colour with alpha 0xd0 (about 82% opaque black), so the screen behind shows through
        // dimly.
        layoutContainer.setBackgroundColor(0xd0000000);
        // Centers the stacked children vertically on screen.
        layoutContainer.setGravity(Gravity.CENTER);
        layoutContainer.setOrientation(LinearLayout.VERTICAL);


        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(11);
        relativeLayout.setBackgroundDrawable(ShapeUtil.createBackground(context, 2, 0x00FFFFFF, 1.8f, 0xffffffff));
        // The row fills the width minus 40dp on each side.
        LinearLayout.LayoutParams dialog_ry = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        dialog_ry.leftMargin =  ScreenUtil.dp2px(context, 40);
        dialog_ry.rightMargin =  ScreenUtil.dp2px(context, 40);
        relativeLayout.setLayoutParams(dialog_ry);
        layoutContainer.addView(relativeLayout);

        LinearLayout linearone = new LinearLayout(context);
        // Only as wide as the icon plus label; the switch picture is positioned separately against
        // the right edge of the same RelativeLayout.
        RelativeLayout.LayoutParams one_ly = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearone.setLayoutParams(one_ly);
        linearone.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.addView(linearone);


        LinearLayout iconLy = new LinearLayout(context);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(height, ViewGroup.LayoutParams.MATCH_PARENT);
        iconLy.setLayoutParams(iconLp);
        iconLy.setGravity(Gravity.CENTER);
        linearone.addView(iconLy);

        ImageView imageView = new ImageView(context);
        imageView.setId(1);
        // 66dp minus 16dp gives a 50dp square image, leaving 8dp around it inside the cell.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height - ScreenUtil.dp2px(context, 16), height - ScreenUtil.dp2px(context, 16));
        imageView.setLayoutParams(lp);
        iconLy.addView(imageView);

        PackageManager packageManager=null;
        PackageInfo packageInfo=null;
        Drawable icon = null;
        try {
            // Reads this app's own package entry; if the manager is null or the lookup throws,
            // icon stays null and the image view is left empty.
            packageManager=context.getPackageManager();
            if (packageManager!=null) {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(),0);
                packageInfo.applicationInfo.loadLabel(packageManager).toString();
                icon =packageInfo.applicationInfo.loadIcon(context.getPackageManager());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (icon!=null){
            imageView.setImageDrawable(icon);
        }

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams txtLyP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(txtLyP);
        textView.setId(2);
        textView.setText("通知栏消息(通知)");
        textView.setTextSize(15);
        textView.setTextColor(Color.WHITE);
        // Added after the icon cell, so the label sits to the right of the icon in the horizontal
        // row.
        linearone.addView(textView);

        ImageView imageTwo = new ImageView(context);
        // A 36 by 20dp picture held 12dp in from the row's right edge and centered vertically.
        RelativeLayout.LayoutParams Twop = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(context, 36), ScreenUtil.dp2px(context, 20));
        Twop.rightMargin = ScreenUtil.dp2px(context, 12);
        Twop.addRule(RelativeLayout.CENTER_VERTICAL);
        Twop.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageTwo.setLayoutParams(Twop);

        Bitmap bitmap = null;
        InputStream is = null;
        try {
            // The inner try logs open and decode failures; the outer finally closes the stream
            // whether or not decoding succeeded. A null bitmap from an unreadable file leaves the
            // image empty.
            try {
                LogUtil.d("create cache");
                is = context.getAssets().open("ciyun/kaiguan.png");
                if (is != null){
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null){
                        imageTwo.setImageBitmap(bitmap);
                    }
                }
            }  catch (IOException e) {

                e.printStackTrace();
            }
        }finally{
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        relativeLayout.addView(imageTwo);

        RelativeLayout twolinear = new RelativeLayout(context);
        // Second row, 80dp tall, holds the centered prompt and the arrow to its right.
        LinearLayout.LayoutParams twoly = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 80));
        twolinear.setLayoutParams(twoly);
        layoutContainer.addView(twolinear);

        TextView needMarqueeTextView = new TextView(context);
        // The id is required: the arrow's RIGHT_OF rule below finds this view by it.
        needMarqueeTextView.setId(21);
        RelativeLayout.LayoutParams TextLty = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextLty.addRule(RelativeLayout.CENTER_IN_PARENT);
        needMarqueeTextView.setLayoutParams(TextLty);
        needMarqueeTextView.setText("请开启\"通知栏权限(通知)\"");
        needMarqueeTextView.setTextColor(Color.WHITE);
        needMarqueeTextView.setTextSize(15);
        needMarqueeTextView.getPaint().setFakeBoldText(true);
        twolinear.addView(needMarqueeTextView);

        // 箭头图片宽度按屏幕宽度比例计算
        float scrwidth = ScreenUtil.getScreenWidth(context);
        // Worked example: on a 1080px wide screen, 1080 × 75 / 522 = 155.17, truncated to 155px.
        int imageAequlWidth = (int) ((scrwidth * 75f) / 522f);

        ImageView imageThree = new ImageView(context);
        // Width scales with the screen; height fills the 80dp row.
        RelativeLayout.LayoutParams threep = new RelativeLayout.LayoutParams(imageAequlWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        threep.addRule(RelativeLayout.RIGHT_OF, needMarqueeTextView.getId());
        threep.leftMargin = ScreenUtil.dp2px(context, 5);
        imageThree.setLayoutParams(threep);
        // Scales the arrow to fit and pins it to the top-left of its box, so it starts right next
        // to the prompt text.
        imageThree.setScaleType(ImageView.ScaleType.FIT_START);

        // Reuses the same locals for the second asset; the first stream has already been closed in
        // its finally block.
        bitmap = null;
        is = null;
        try {
            try {
                LogUtil.d("create cache");
                is = context.getAssets().open("ciyun/zhishijiantou.png");
                if (is != null){
                    bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap != null){
                        imageThree.setImageBitmap(bitmap);
                    }
                }
            }  catch (IOException e) {

                e.printStackTrace();
            }
        }finally{
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        twolinear.addView(imageThree);

        TextView lastTextView = new TextView(context);
        // A 130 by 44dp button below the rows, using the same border background helper as the top
        // row.
        LinearLayout.LayoutParams lastT = new LinearLayout.LayoutParams(
                ScreenUtil.dp2px(context, 130), ScreenUtil.dp2px(context, 44));
        lastTextView.setLayoutParams(lastT);
        lastTextView.setGravity(Gravity.CENTER);
        lastTextView.setBackgroundDrawable(ShapeUtil.createBackground(context, 2, 0, 1.8f, 0xffffffff));
        lastTextView.setTextColor(0xffffffff);
        // Superseded by the next call, which sets 15 in scaled pixels, so the button ends at 15sp.
        lastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        lastTextView.setTextSize(15);
        lastTextView.setText("知道了");
        lastTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the button's only action; nothing about the user's
                // choice is recorded here.
                finish();
            }
        });
        layoutContainer.addView(lastTextView);

        // Installs the whole tree at once; the views above were only linked to each other until
        // this point.
        setContentView(layoutContainer);
    }

}
