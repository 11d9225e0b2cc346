/*
 * Exercises the common helpers through Robolectric on one activity per test: toast and snackbar
 * messages, text and unit conversions, a byte stream that starts with no capacity, navigation to
 * activities and coupon pages, the text cache, and click debouncing.
 */
package com.jr.money.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.util.ExposedByteArrayStream;
import com.jr.money.data.Goods;
import com.jr.money.framework.BaseActivity;
import com.jr.money.framework.Presenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/**
 * The common helpers give the results their callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** A screen to navigate to; ActivityNavigator takes BaseActivity classes only. */
    public static class Target extends BaseActivity<Presenter> {
        protected int getLayoutId() { return 0; }
        protected Presenter createPresenter() { return null; }
        protected void initViews() { }
    }

    @Test
    public void messagesReachTheUser() {
        ToastUtil.showToast(activity, "first");
        ToastUtil.showToast(activity, R.string.app_name);
        // Only the latest toast is checked; the resource overload resolves app_name, which reads
        // Money.
        assertEquals("Money", ShadowToast.getTextOfLatestToast());

        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        SnackbarUtil.showIndefiniteSnackbar(content, "余额已更新", SnackbarUtil.STYLE_WARNING);
        // Idling lets the snackbar show; its text view is looked up from the root view rather than
        // from the frame.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) content.getRootView().findViewById(R.id.snackbar_text);
        assertEquals("余额已更新", text.getText().toString());
        // The text view's grandparent is taken as the bar whose background carries the warning
        // colour.
        View bar = (View) text.getParent().getParent();
        assertEquals(SnackbarUtil.colorWarning, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(Snackbar.LENGTH_INDEFINITE,
                SnackbarUtil.createIndefiniteSnackbar(content, "去领取", Color.WHITE, Color.BLACK).getDuration());
    }

    @Test
    public void textAndSizesAreConverted() {
        assertEquals("S##7##1", TextUtil.join(new String[]{"S", "7", "1"}, "##"));
        assertTrue(TextUtil.isValidPhone("13812345678"));
        assertFalse(TextUtil.isValidPhone("1381234567"));
        assertEquals("bold", TextUtil.fromHtml("<b>bold</b>").toString());
        float density = activity.getResources().getDisplayMetrics().density;
        // DimenUtil rounds half up while DisplayUtils truncates: at a density of 0.75, 10 dp gives
        // 7.5 + 0.5 = 8 px, while 150 dp gives 112.5, cut to 112.
        assertEquals((int) (10 * density + 0.5f), DimenUtil.dp2px(activity, 10));
        assertEquals((int) (150 * density), DisplayUtils.getInstance(activity).dp2px(150));
        assertEquals("533423233723234131", EncryptUtils.encode("S4##7##A1", EncryptUtils.EncodeType.ENCODE_HEX,
                EncryptUtils.CaseType.UPPER_CASE));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void pixelsConvertToSpAndBack() {
        // At xhdpi, 12 sp converted to pixels and back must come back unchanged.
        assertEquals(12, DimenUtil.pxToSp(activity, DimenUtil.spToPx(activity, 12)));
    }

    /**
     * From zero capacity the buffer must grow before it can take a byte; the timeout fails the
     * test instead of letting it wait.
     */
    @Test(timeout = 10000)
    public void streamWithNoInitialRoomReadsItsInput() throws Exception {
        ExposedByteArrayStream out = new ExposedByteArrayStream(0);
        assertEquals(5, out.readFrom(new ByteArrayInputStream("hello".getBytes("UTF-8"))));
        assertEquals("hello", out.toCharsetString("UTF-8"));
    }

    @Test
    public void navigatorsOpenTheirPages() {
        ActivityNavigator.startActivity(activity, Target.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Target.class.getName(), started.getComponent().getClassName());

        Goods goods = new Goods();
        goods.setActivityId("a1");
        goods.setItemId("i2");
        AlibcTradeUtil.openCouponPage(activity, goods);
        // The coupon link is built from AppConfig.PID, the goods' activity and item ids, and a
        // trailing nowake=1.
        assertEquals("https://uland.taobao.com/coupon/edetail?pid=" + AppConfig.PID + "&activityId=a1&itemId=i2&nowake=1",
                shadowOf(activity).getNextStartedActivity().getDataString());
        AlibcTradeUtil.openUrl(activity, "https://uland.taobao.com/x?a=1");
        // A URL that already has a query gets nowake=1 added with &.
        assertEquals("https://uland.taobao.com/x?a=1&nowake=1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void cacheKeepsTextByNameAndClicksAreDebounced() throws Exception {
        String dir = folder.getRoot().getPath() + "/cache";
        assertNull(CacheUtils.read(dir, "share.so"));
        // A non-append put replaces the file's text, so [1] is gone; an append put adds to it,
        // giving [2][3].
        CacheUtils.put(dir, "share.so", "[1]", false);
        CacheUtils.put(dir, "share.so", "[2]", false);
        assertEquals("[2]", CacheUtils.get(dir, "share.so"));
        CacheUtils.put(dir, "share.so", "[3]", true);
        assertEquals("[2][3]", CacheUtils.readCache(dir, "share.so"));

        // Waiting 550 ms clears any earlier click, so the first check is not fast and the one
        // right after it is.
        Thread.sleep(550);
        assertFalse(ClickUtils.isFastClick());
        assertTrue(ClickUtils.isFastClick());
    }
}
