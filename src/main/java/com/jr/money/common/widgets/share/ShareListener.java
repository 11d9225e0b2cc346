/*
 * One share request from a dialog: the platform to share to, plus a url, an id, a pk flag and an
 * optional extra.
 */
package com.jr.money.common.widgets.share;

import android.support.annotation.Nullable;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface ShareListener {
    void share(SHARE_MEDIA platform, String url, long id, boolean isPk, @Nullable Object extra);
}
