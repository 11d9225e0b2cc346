package com.jr.money.common.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.jr.money.R;
import com.jr.money.application.App;

import java.lang.ref.SoftReference;

public class LoadingAnimator {

    /**
     * At 58 fps each frame waits 1000 / 58 = 17 ms, because integer division drops the rest; an
     * fps of 0 would throw when a FrameTask is built.
     */
    public int fps = 58;
    private int[] frameIds;
    private int animResId = R.array.loading_anim;
    private static LoadingAnimator instance;
    private Context context = App.getAppContext();

    private int callbackFrame = -1;

    /**
     * Returns the one shared instance and creates it on the first call.
     * Both arguments are ignored; the instance keeps its own animResId and fps fields.
     */
    public static LoadingAnimator getInstance(int animResId,int fps) {
        if (instance == null) {
            instance = new LoadingAnimator();
        }
        return instance;
    }


    /**
     * 设置动画id
     * @param resId int
     */
    public void setAnimResId(int resId) {
        this.animResId = resId;
        frameIds = loadFrameIds(resId);
    }

    /**
     * 监听某一帧的回调，用于某动画的播放完毕
     * @param index int
     */
    public void setCallbackFrame(int index) {
        this.callbackFrame = index;
    }

    /**
     * Field initializers run before this body, so frameIds is read from animResId's initial
     * value; setAnimResId afterwards reloads it.
     */
    public LoadingAnimator() {
        frameIds = loadFrameIds(this.animResId);
    }

    public FrameTask create(ImageView img) {
        return new FrameTask(img, frameIds, fps);
    }

    public int getCallbackFrame() {
        return this.callbackFrame;
    }

    // 获取资源xml的图片数组
    private int[] loadFrameIds(int resId) {
        TypedArray frameDrawables = context.getResources().obtainTypedArray(resId);
        int len = frameDrawables.length();
        int[] frameIds = new int[frameDrawables.length()];

        for (int i = 0; i < len; i++) {
            // An entry that is not a resource gives 0 here.
            frameIds[i] = frameDrawables.getResourceId(i, 0);
        }

        // The TypedArray must be recycled once the ids are copied out.
        frameDrawables.recycle();
        return frameIds;
    }

    // 负责使用图片创建View的动画Task
    public class FrameTask {
        private boolean running;
        private boolean posted;
        private SoftReference<ImageView> viewRef;
        private int frameIndex;
        private int[] frames;
        private Handler handler;
        private int frameDelayMs;

        // 获取一个Task之前，先将其图片设置到View中，以能够正确计算View长宽，否则View长宽为0
        public FrameTask(ImageView view, int[] frameIds, int fps) {
            // new Handler() binds to the calling thread's Looper, so the task must be created on a
            // Looper thread, and every frame update runs on that thread.
            handler = new Handler();
            frames = frameIds;
            // 首次调用nextFrame时取第0帧
            frameIndex = -1;
            viewRef = new SoftReference<ImageView>(view);
            running = false;
            posted = false;
            frameDelayMs = 1000 / fps;

            // An empty frame array fails here. The cast below needs the first frame to be a bitmap
            // drawable.
            view.setImageResource(frames[0]);

            // inBitmap needs API 11. The reusable bitmap copies the first frame's size and config,
            // and a failed decode into it falls back below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 重用解码Bitmap所必需的对象
                Bitmap sample = ((BitmapDrawable) view.getDrawable()).getBitmap();
                reusableBitmap = Bitmap.createBitmap(sample.getWidth(), sample.getHeight(), sample.getConfig());
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inBitmap = reusableBitmap;
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = 1;
            }
        }

        // 获取下一动画帧
        private int nextFrame() {
            // Starts at -1 so the first call gives frame 0. callbackFrame is checked before the
            // wrap, so a value equal to frames.length fires onFrame just before onLoop, and -1
            // never fires. With 3 frames the order is 0, 1, 2, then index 3 calls onLoop and
            // resets to 0.
            ++frameIndex;
            if (frameIndex == callbackFrame) {
                if (listener != null) {
                    listener.onFrame();
                }
            }

            if (frameIndex >= frames.length) {
                if (listener != null) {
                    listener.onLoop();
                }
                frameIndex = 0;
            }
            return frames[frameIndex];
        }

        private Bitmap reusableBitmap = null;
        private BitmapFactory.Options decodeOptions;

        // 开始播放动画
        public synchronized void start() {
            running = true;
            if (posted == false) {
                // Marked at once, so a second start before the first run posts no second runnable.
                posted = true;
                // 通过Handler派发，在创建Handler的线程上执行
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap;
                        ImageView imageView = viewRef.get();

                        // 如果当前ImageView未被回收，并且动画开始播放了，就派发消息
                        if (running == true && imageView != null) {
                            posted = true;
                            // The next tick is scheduled before drawing, so decode time does not
                            // push it back. A hidden view keeps ticking but does not advance
                            // frames.
                            handler.postDelayed(this, frameDelayMs);
                            // 仅在View可见时更新帧
                            if (imageView.isShown()) {
                                int resId = nextFrame();
                                // 复用Bitmap解码，失败时退回setImageResource并停止复用
                                if (reusableBitmap != null) {
                                    bitmap = null;
                                    try {
                                        bitmap = BitmapFactory.decodeResource(imageView.getResources(), resId, decodeOptions);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (bitmap != null) {
                                        imageView.setImageBitmap(bitmap);
                                    } else {
                                        // The view moves to the resource before the reusable
                                        // bitmap is recycled, so it never draws a recycled bitmap.
                                        // All later frames use setImageResource.
                                        imageView.setImageResource(resId);
                                        reusableBitmap.recycle();
                                        reusableBitmap = null;
                                    }
                                } else {
                                    // 设置动画播放的帧资源
                                    imageView.setImageResource(resId);
                                }
                            }
                        } else {
                            // 动画结束，回调AnimCallback绑定的函数
                            posted = false;
                            if (listener != null) {
                                listener.onAnimStop();
                            }
                        }
                    }
                });
            }
        }

        public synchronized void stop() {
            // This only clears the flag. The posted runnable sees it on its next tick.
            running = false;
        }

        private AnimCallback listener;

        public void setOnAnimStopListener(AnimCallback listener) {
            this.listener = listener;
        }
    }

    /**
     * All callbacks run on the Handler's thread between frames.
     */
    public interface AnimCallback {
        /**
         * 在循环到某一帧的回调，用于某动画播放完毕，或动画播放一定时间后停止。
         * 【注意事项为不要阻塞次方法】
         */
        void onFrame();
        void onLoop();
        /**
         * 在播放停止的回调
         */
        void onAnimStop();
    }


}
