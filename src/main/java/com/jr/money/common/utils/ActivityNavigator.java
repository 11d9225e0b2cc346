/*
 * Starts BaseActivity subclasses from a given activity. An optional Bundle travels as the single
 * intent extra under the key "bundle", and the two-argument overload passes null for it.
 */
package com.jr.money.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jr.money.framework.BaseActivity;

/**
 * Activity启动工具
 */
public class ActivityNavigator {

    public static void startActivity(@NonNull Activity sourceActivity, @NonNull Class<? extends BaseActivity> targetActivityClass) {
        ActivityNavigator.startActivity(sourceActivity, targetActivityClass, null);
    }

    public static void startActivity(@NonNull Activity activity, @NonNull Class<? extends BaseActivity> targetActivityClass, Bundle bundle) {
        Intent intent = new Intent(activity, targetActivityClass);
        // The target reads its arguments back with getBundleExtra("bundle"). When bundle is null,
        // the key is still set, holding null.
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

}
