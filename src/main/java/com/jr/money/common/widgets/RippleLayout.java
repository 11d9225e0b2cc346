/*
 * Layout that shows concentric ripples: filled circles centered in the layout grow and fade on a
 * repeating loop, each started a fixed delay after the previous. init reads optional XML
 * attributes, prepares the shared paint and circle size, then adds the circle views and builds one
 * animator set for all of them. The circles stay invisible until startRippling makes them visible
 * and starts the set; stopRippling ends it. Nothing is set up inside the layout editor preview.
 */
package com.jr.money.common.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.jr.money.R;

import java.util.ArrayList;

public class RippleLayout extends RelativeLayout {

    /**
     * Resolved at construction from the colour resource; the attribute read may replace it.
     */
    private int color = getResources().getColor(DEFAULT_COLOR);
    private float strokeWidth = DEFAULT_STROKE_WIDTH;


    /**
     * Radius in pixels; the attribute value is read as a dimension and converted to pixels.
     */
    private float radius = DEFAULT_RADIUS;
    private boolean isRippling = false;

    private Paint paint = new Paint();
    private RelativeLayout.LayoutParams layoutParams;
    private AnimatorSet animatorSet = new AnimatorSet();
    private ArrayList<Animator> animators = new ArrayList<>();

    private int rippleCount = DEFAULT_RIPPLE_COUNT;
    private int duration = DEFAULT_DURATION_TIME;
    /**
     * Gap between ripple starts, computed from duration and rippleCount before the animators are
     * built.
     */
    private int delayPerRipple;
    private float scale = DEFAULT_SCALE;

    private static final int DEFAULT_RIPPLE_COUNT = 2;
    private static final int DEFAULT_DURATION_TIME = 3000;
    private static final float DEFAULT_SCALE = 7.0f;
    private static final int DEFAULT_COLOR = R.color.circle;
    private static final int DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_RADIUS = 80;

    public RippleLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor preview the circle views and animators are skipped, leaving an
        // empty layout.
        if (isInEditMode()) {
            return;
        }

        if (attrs != null) {
            // Values left out in XML keep their defaults.
            readAttributes(context, attrs);
        }

        initPaint();
        initLayoutParams();
        setupRipples();
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        // Each index is the attribute's position in R.styleable.RippleLayout.
        TypedArray typedArray = context.obtainStyledAttributes(attributes, R.styleable.RippleLayout);

        color = typedArray.getColor(R.styleable.RippleLayout_rl_color, getResources().getColor(R.color.circle));
        strokeWidth = typedArray.getDimension(R.styleable.RippleLayout_rl_strokeWidth, DEFAULT_STROKE_WIDTH);
        radius = typedArray.getDimension(R.styleable.RippleLayout_rl_radius, DEFAULT_RADIUS);
        duration = typedArray.getInt(R.styleable.RippleLayout_rl_duration, DEFAULT_DURATION_TIME);
        rippleCount = typedArray.getInt(R.styleable.RippleLayout_rl_rippleCount, DEFAULT_RIPPLE_COUNT);
        scale = typedArray.getFloat(R.styleable.RippleLayout_rl_scale, DEFAULT_SCALE);

        typedArray.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // Resets the stroke width to zero whatever was read, so circle size and inset below come
        // from radius alone.
        strokeWidth = 0;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    private void initLayoutParams() {
        // Depends on initPaint having run first. With defaults: 2 × (80 + 0) = 160, so each circle
        // view is 160px square.
        float diameter = 2 * (radius + strokeWidth);
        layoutParams = new RelativeLayout.LayoutParams(
                (int) diameter, (int) diameter);
        // RelativeLayout.TRUE turns the rule on.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }

    private void calculateDelay() {
        // With defaults, 3000 / 2 = 1500 ms between starts. rippleCount must be at least 1, as
        // zero here divides by zero.
        delayPerRipple = duration / rippleCount;
    }

    private void setupRipples() {
        calculateDelay();
        setupAnimatorSet();

        // Each circle gets its own scale and fade animators, offset by its index times the delay.
        for (int i = 0; i < rippleCount; i++) {
            RippleCircle rippleCircle = new RippleCircle(getContext());
            addView(rippleCircle, layoutParams);
            addAnimators(rippleCircle, i);
        }

        // All animators play together; the staggering comes solely from each one's start delay.
        animatorSet.playTogether(animators);
    }

    private void setupAnimatorSet() {
        // AnimatorSet applies this duration and interpolator to every child animator, replacing
        // the per-animator durations set below.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void addAnimators(RippleCircle rippleCircle, int index) {
        // Grows the circle from its normal size to scale times that size; with defaults a 160px
        // circle reaches 1120px.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleCircle, "scaleX", 1.0f, scale);
        scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleXAnimator.setStartDelay(index * delayPerRipple);
        scaleXAnimator.setDuration(duration);
        animators.add(scaleXAnimator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleCircle, "scaleY", 1.0f, scale);
        scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
        scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnimator.setStartDelay(index * delayPerRipple);
        scaleYAnimator.setDuration(duration);
        animators.add(scaleYAnimator);

        // Fades from opaque to transparent over the same span, so a circle disappears as it
        // reaches full size.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleCircle, "alpha", 1.0f, 0f);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnimator.setDuration(duration);
        alphaAnimator.setStartDelay(index * delayPerRipple);
        animators.add(alphaAnimator);
    }

    public void startRippling() {
        // The flag keeps a second call from restarting the set while it runs.
        if (!isRippling()) {
            showRipples();
            animatorSet.start();
            isRippling = true;
        }
    }

    private void showRipples() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            // Only the ripple circles are shown; any other children of the layout are left as they
            // are.
            if (child instanceof RippleCircle) {
                child.setVisibility(VISIBLE);
            }
        }
    }

    public void stopRippling() {
        if (isRippling()) {
            // Ends the set; the circles are not hidden again here.
            animatorSet.end();
            isRippling = false;
        }
    }

    public boolean isRippling() {
        return isRippling;
    }

    /**
     * Inner class so it can draw with the layout's shared paint and stroke width.
     */
    private class RippleCircle extends View {

        public RippleCircle(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Half the smaller side, so the circle fits a non-square view; in the 160px view it is
            // 80, drawn centered at (80, 80).
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }
}
