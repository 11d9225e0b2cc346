/*
 * Text view whose text is painted with a two-colour linear gradient that slides horizontally,
 * redrawing itself every 100 ms. onSizeChanged records the width and takes the text paint;
 * setColors then builds the shader from that width, and the animation runs only once setColors has
 * created the matrix.
 */
package com.jr.money.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GradientTextView extends AppCompatTextView {

    private Paint paint;
    private LinearGradient gradient;
    private Matrix matrix;
    private int viewWidth = 0;
    private int offset = 0;
    private int[] gradientColors;

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context) {
        super(context);
    }

    /**
     * Must be called after layout, since paint is assigned in onSizeChanged and viewWidth is still
     * zero before it. Needs exactly two colours to match the two stop positions; with both stops
     * at 0.5 the colours meet at a hard edge rather than blending.
     */
    public void setColors(int[] colors) {
        gradient = new LinearGradient(-viewWidth, 0, 0, 0, colors,
                new float[]{0.5f, 0.5f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setColor(Color.BLACK);
        matrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != 0) {
            viewWidth = w;
        } else {
            viewWidth = getMeasuredWidth();
        }

        paint = getPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (matrix != null) {
            // Example: width 300 gives a step of 20px; offset climbs 20, 40 ... 600, then 620
            // exceeds 600 and wraps back to 20, a cycle of 30 frames.
            offset += viewWidth / 15;
            if (offset > 2 * viewWidth) {
                offset -= 2 * viewWidth;
            }

            /**
             * setTranslate(float dx, float dy)
             * 1、该方法的参数可为正、可为负；为正话，则表示图像向right、bottom方向移动；为负时，表示向left、top方向移动
             */
            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            // Schedules the next frame, which repeats this step, so the shift keeps running as
            // long as the view is drawn.
            postInvalidateDelayed(100);
        }

    }
}
