package com.youth.banner.listener;

/**
 * Stand-in for the youth banner library's click listener; position is 0-based.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
