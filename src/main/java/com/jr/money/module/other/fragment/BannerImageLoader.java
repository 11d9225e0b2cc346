/*
 * Shows each banner slide by casting the item the Banner hands in to a banner bean and loading
 * that bean's icon URL into the slide's ImageView with Glide.
 */
package com.jr.money.module.other.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jr.money.data.HuiTaoTop;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        HuiTaoTop.HuiTaoBannersBean bean = (HuiTaoTop.HuiTaoBannersBean) path;
        Glide.with(context).load(bean.getIcon()).into(imageView);
    }
}
