/*
 * Builds and styles support-library Snackbars. The create methods return a snackbar with
 * caller-chosen text and background colors that the caller must still show. The show methods
 * instead take one of four STYLE constants, color the snackbar through applyStyle and show it at
 * once. Colors are set directly on the snackbar's own view, so they take effect before show is
 * called.
 */
package com.jr.money.common.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jr.money.R;

/**
 * SnackbarUtil
 * Sweet sticky popup toast.
 */
public class SnackbarUtil {


    private SnackbarUtil() {
        // Throwing here blocks instantiation even through reflection, so the class is used only
        // through its static methods.
        throw new UnsupportedOperationException("u can't instance");
    }

    public static Snackbar createIndefiniteSnackbar(View view, String content,int textColor,int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_INDEFINITE);
        setTextAndBackgroundColor(snackbar, textColor, backgroundColor);
        return snackbar;
    }

    public static Snackbar createShortSnackbar(View view, String content,int textColor,int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_SHORT);
        setTextAndBackgroundColor(snackbar, textColor, backgroundColor);
        return snackbar;
    }

    public static Snackbar createSnackbarWithDuration(View view, String content, int duration,int textColor,int backgroundColor) {
        // setDuration replaces the LENGTH_INDEFINITE given to make; duration is in milliseconds or
        // one of the Snackbar LENGTH constants.
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
        setTextAndBackgroundColor(snackbar, textColor, backgroundColor);
        return snackbar;
    }

    //显示短暂的
    public static void showIndefiniteSnackbar(View view, String content,int type){
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_SHORT);
        applyStyle(snackbar, type);
        snackbar.show();
    }

    //显示较长时间的
    public static void showShortSnackbar(View view, String content,int type){
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_LONG);
        applyStyle(snackbar, type);
        snackbar.show();
    }

    //自定义时间显示
    public static Snackbar createSnackbarWithDurationAndStyle(View view, String content, int duration,int type) {
        Snackbar snackbar = Snackbar.make(view, content, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
        applyStyle(snackbar, type);
        return snackbar;
    }

    //Setting background color
    public static void setBackgroundColor(Snackbar snackbar, int color) {
        View sbView = snackbar.getView();
        if(sbView != null) {
            sbView.setBackgroundColor(color);
        }
    }

    public static void setTextAndBackgroundColor(Snackbar snackbar, int textColor, int backgroundColor) {
        View sbView = snackbar.getView();
        if(sbView != null) {
            sbView.setBackgroundColor(backgroundColor);
            // snackbar_text is the id of the message TextView inside the support library's
            // snackbar layout; setBackgroundColor alone leaves the text color untouched.
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(textColor);
        }
    }

    /**
     * Values accepted as the type argument of the styled methods; any other number matches no case
     * in applyStyle and keeps the default look.
     */
    public static final int STYLE_INFO          = 1;
    public static final int STYLE_SUCCESS       = 2;
    public static final int STYLE_WARNING       = 3;
    public static final int STYLE_ERROR         = 4;

    /**
     * Opaque ARGB colors; they are public and not final, so changing one alters every snackbar
     * styled afterwards in the process.
     */
    public static int colorError = 0XFFF44336;
    public static int colorSuccess = 0XFF4CAF50;
    public static int colorInfo = 0XFF2196F3;
    public static int colorWarning = 0XFFFF9800;

    private static void applyStyle(Snackbar snackbar, int type) {
        switch (type) {
            case STYLE_INFO:
                setBackgroundColor(snackbar, colorInfo);
                break;
            case STYLE_SUCCESS:
                setBackgroundColor(snackbar, colorSuccess);
                break;
            case STYLE_WARNING:
                setBackgroundColor(snackbar, colorWarning);
                break;
            case STYLE_ERROR:
                // Only the error style also recolors the text, to yellow.
                setTextAndBackgroundColor(snackbar, Color.YELLOW, colorError);
                break;
        }
    }

    /***
     * Add a custom layout to snackbar at specific position.
     */
    public static void addCustomView(Snackbar snackbar, int resource, int index) {
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        LayoutInflater mInflater = LayoutInflater.from(snackBarLayout.getContext());
        // Inflating with a null root drops the layout's own root parameters, which is why explicit
        // WRAP_CONTENT parameters, centered vertically, are built next.
        View addView = mInflater.inflate(resource, null);
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParams.gravity = Gravity.CENTER_VERTICAL;
        // index is a position among the layout's children: 0 puts the view before the existing
        // content and -1 appends it at the end.
        snackBarLayout.addView(addView, index, parentParams);
    }
}
