/*
 * Told how a box dialog closed: a type code with a message, or a message alone.
 */
package com.jr.money.common.widgets.box;

import android.support.annotation.Nullable;

public interface DismissListener {
    void onDismissWithType(@Nullable int type,@Nullable String msg,boolean manuDismiss);
    void onDismissWithMessage(@Nullable String msg);
}
