/*
 * Plays a full-screen opening and closing effect, then finishes with result code 1. On each resume
 * the top and bottom halves slide apart by 40% of their own height over 600 ms while the first
 * sound plays. They then slide back over another 600 ms with the second sound, and the activity
 * finishes when that closing animation ends. Sounds are loaded into a SoundPool in initViews and
 * released in onDestroy, and back presses are swallowed so the back key cannot cut the sequence
 * short.
 */
package com.jr.money.module.friend;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jr.money.R;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;

import java.util.HashMap;
import java.util.Map;

public class AnimalActivity extends BaseActivity {
    @BindView(R.id.iv_top)
    RelativeLayout mIvTop;
    @BindView(R.id.iv_bottom)
    RelativeLayout mIvBottom;

    /**
     * Key of the opening sound in soundIds; the closing sound uses key 2.
     */
    public static final int SOUND_SHAKE = 1;
    private SoundPool soundPool;
    /**
     * Raw map from those keys to the sample IDs that SoundPool.load returns; values are cast back
     * to Integer when played.
     */
    private Map soundIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_animal;
    }

    @Override
    protected void initViews() {

        // At most one stream plays at a time, on the music stream.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIds = new HashMap(2);
        // load only starts loading; the sample IDs are stored now and used once the animations
        // run.
        soundIds.put(SOUND_SHAKE, soundPool.load(this, R.raw.shake_sound_male, 1));
        soundIds.put(2, soundPool.load(this, R.raw.finish_music, 2));

    }

    @Override
    protected void onResume() {
        super.onResume();
        playOpenAnimation();
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }


    private void playOpenAnimation() {

        // X stays put and Y goes from 0 to -0.4 of the view's own height, so a 500 px tall top
        // half ends 200 px higher.
        TranslateAnimation animationTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.4f);
        animationTop.setDuration(600);
        // fillAfter keeps the halves at their moved positions, which is where the closing
        // animations start from.
        animationTop.setFillAfter(true);

        TranslateAnimation animationBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.4f);
        animationBottom.setDuration(600);
        animationBottom.setFillAfter(true);

        // Only the bottom half gets a listener. Both animations start together and last 600 ms, so
        // its callbacks stand for the pair.
        animationBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                soundPool.play((Integer) soundIds.get(SOUND_SHAKE), 1, 1, 0, 0, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {


                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the close right after the open ends, for about 1200 ms in total.
                playCloseAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvTop.startAnimation(animationTop);
        mIvBottom.startAnimation(animationBottom);

    }

    private void playCloseAnimation() {
        // Reverse of the opening move: from -0.4 of the own height (0.4 for the bottom half) back
        // to 0.
        TranslateAnimation animationTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.4f, Animation.RELATIVE_TO_SELF, 0);
        animationTop.setDuration(600);
        animationTop.setFillAfter(true);

        TranslateAnimation animationBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.4f, Animation.RELATIVE_TO_SELF, 0);
        animationBottom.setDuration(600);
        animationBottom.setFillAfter(true);


        animationBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                soundPool.play((Integer) soundIds.get(2), 1, 1, 0, 0, 1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reports result code 1 to the caller before closing.
                setResult(1);
                finish();

            }
        });

        mIvTop.startAnimation(animationTop);
        mIvBottom.startAnimation(animationBottom);


    }

    /**
     * Does not call super, so the back key does nothing while the animations run.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log("====>onDestroy");
        // soundPool is set only in initViews, so it may still be null here.
        if (soundPool != null) {
            soundPool.release();
        }
    }
}
