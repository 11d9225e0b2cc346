/*
 * Plays one sound file per call on a new MediaPlayer, prepared synchronously on the calling
 * thread.
 */
package com.telvitix.ericwall.utils;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音文件，播完释放
 */
public class PlayVoiceUtil {
    public static void playVoice(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each call owns its player, so it is freed here once playback ends.
                    mp.release();
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.e("播放失败" + path + e.toString());
            // A failed set-up frees the player at once, since start was never reached.
            player.release();
        }
    }
}
