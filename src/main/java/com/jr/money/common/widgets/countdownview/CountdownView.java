package com.jr.money.common.widgets.countdownview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒计时控件: counts down from the time given to start(ms), draws it as hh:mm:ss (whole seconds,
 * rounded up) and tells its listener once it reaches 0. A start with 0 or less ends on the next
 * tick, so a listener set right after start still hears it.
 */
public class CountdownView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener onCountdownEndListener;
    private boolean running;
    /**
     * elapsedRealtime at which the count reaches 0, while running.
     */
    private long endTime;
    /**
     * What is left once stopped or ended.
     */
    private long remainTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = getRemainTime();
            invalidate();
            if (remain <= 0) {
                running = false;
                remainTime = 0;
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            } else {
                // next tick when the shown second changes
                handler.postDelayed(this, remain % 1000 == 0 ? 1000 : remain % 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(CountdownUtils.spToPx(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void start(long millisecond) {
        handler.removeCallbacks(tick);
        running = true;
        endTime = SystemClock.elapsedRealtime() + millisecond;
        handler.post(tick);
    }

    public void stop() {
        remainTime = getRemainTime();
        running = false;
        handler.removeCallbacks(tick);
    }

    public long getRemainTime() {
        return running ? Math.max(0, endTime - SystemClock.elapsedRealtime()) : remainTime;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    /**
     * The shown text, e.g. 3723500 ms gives "01:02:04".
     */
    String getTimeText() {
        long seconds = (getRemainTime() + 999) / 1000;
        return CountdownUtils.padTwoDigits((int) (seconds / 3600)) + ":"
                + CountdownUtils.padTwoDigits((int) (seconds / 60 % 60)) + ":"
                + CountdownUtils.padTwoDigits((int) (seconds % 60));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText("00:00:00")) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (getHeight() - fm.descent - fm.ascent) / 2;
        canvas.drawText(getTimeText(), getWidth() / 2f, baseline, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // a view taken off the screen stops ticking; the end time stays, so it catches up when
        // attached again
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
