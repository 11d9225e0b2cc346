/*
 * An empty activity that takes all its behaviour from the library's wx callback activity.
 */
package com.jr.money.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
