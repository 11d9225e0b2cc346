/*
 * Robolectric tests for the coupon-centre screen, its goods fragment, the category detail list and
 * the web page screen, all run against the app server that is started once for the class. Each
 * test builds an activity with setup() and waits with idleUntil for the asynchronous loads to
 * render rows. It then asserts on the views, and on the intent that each click starts, which is
 * read through opened. Paging is driven in two ways: by dragging the scroll view to its bottom, or
 * by scrolling the list to its last row. Across these steps the tests expect row counts of 4, then
 * 10, then 11, and finally a "no more goods" toast.
 */
package com.jr.money.module.other;

import static com.jr.money.module.ServerTestSupport.idleUntil;
import static com.jr.money.module.ServerTestSupport.settle;
import static com.jr.money.module.ServerTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jr.money.R;
import com.jr.money.common.config.AppConfig;
import com.jr.money.data.Goods;
import com.jr.money.data.PageGoods;
import com.jr.money.module.other.fragment.FragmentContract;
import com.jr.money.module.other.fragment.GoodsAdapter;
import com.jr.money.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OtherActivityTest {

    /**
     * Base address of the category lists. The tests append a category number, so tile 3 opens
     * GOODS + "3", the empty category is GOODS + "9", and the three-row brand category is GOODS +
     * "4".
     */
    private static final String GOODS = "http://backend.example/taobao-core/api/huitao/androidIndexData/";

    /**
     * Static and run once, so every test in the class shares one server and whatever data it
     * holds.
     */
    @BeforeClass
    public static void startServer() {
        AppServer.start();
    }

    /**
     * Waits for an exact item count and at least one laid-out child. Requiring both means the test
     * does not go on while the data has arrived but no row view exists. Because the count must be
     * equal, waiting for 10 will not pass once the list already holds 11.
     */
    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows && list.getChildCount() > 0;
            }
        });
    }

    /**
     * Each call takes one intent off the shadow's queue, so calls must follow clicks in the same
     * order. Intents that carry data compare by their data string. In-app screens compare as their
     * class name plus the "url" extra, which lets one string check both kinds.
     */
    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getData() != null ? intent.getDataString() : intent.getComponent().getClassName() + " " + intent.getStringExtra("url");
    }

    /**
     * Builds the expected coupon address for goods number n. The item id is 5000 followed by two
     * digits, so coupon(1) gives itemId=500001 and coupon(11) gives itemId=500011.
     */
    private static String coupon(int goods) {
        return "https://uland.taobao.com/coupon/edetail?pid=" + AppConfig.PID + "&activityId=act" + goods + "&itemId=5000" + (goods < 10 ? "0" : "") + goods + "&nowake=1";
    }

    /** A drag that ends at the bottom of the scroll view. */
    private static void dragToBottom(ScrollView scrollView) {
        // scrollTo clamps any value past the end, so the child's full height lands exactly at the
        // bottom. The MOVE and UP events then share one time and point, which completes the
        // gesture there.
        scrollView.scrollTo(0, scrollView.getChildAt(0).getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
        scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void couponCentreShowsBannerTilesAndGoods() throws Exception {
        // setup() takes the activity through create, start and resume, and makes it visible,
        // before the test looks at any view.
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
        final RecyclerView goods = activity.findViewById(R.id.recycle);
        // The cast relies on the banner container holding its ViewPager as its first child.
        final ViewPager banner = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        // Banner pages and goods rows arrive separately, so the test waits for both before
        // asserting on either.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getChildCount() > 0 && goods.getChildCount() > 0;
            }
        });
        assertEquals("优惠中心", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("超值9块9", ((TextView) activity.findViewById(R.id.home_title3)).getText().toString());
        assertEquals("大牌优惠", ((TextView) activity.findViewById(R.id.home_detail4)).getText().toString());
        assertEquals(4, goods.getAdapter().getItemCount());

        // The first banner page opens the web screen with that banner's address as its "url"
        // extra.
        banner.getChildAt(0).performClick();
        assertEquals(WebViewActivity.class.getName() + " http://api.shop.example/h5/banner1", opened(activity));
        // Tiles 1 and 2 open configured addresses as data intents. Tiles 3 and 4 open
        // DetailActivity with GOODS plus the tile number.
        tap(activity.findViewById(R.id.home_item1));
        assertEquals(AppConfig.PURCHASE_PAGE_URL, opened(activity));
        tap(activity.findViewById(R.id.home_item2));
        assertEquals(AppConfig.COUPON_LIST_URL, opened(activity));
        tap(activity.findViewById(R.id.home_item3));
        assertEquals(DetailActivity.class.getName() + " " + GOODS + "3", opened(activity));
        tap(activity.findViewById(R.id.home_item4));
        assertEquals(DetailActivity.class.getName() + " " + GOODS + "4", opened(activity));
        // Only the row's "click" view is tapped; it opens the coupon for goods 1.
        goods.getChildAt(0).findViewById(R.id.click).performClick();
        assertEquals(coupon(1), opened(activity));

        ScrollView scrollView = activity.findViewById(R.id.scrollView);
        // The first drag grows the list to 10 rows and the second to 11. A third drag finds no
        // further page, shows the toast, and leaves the count at 11.
        dragToBottom(scrollView);
        waitForRows(goods, 10);
        dragToBottom(scrollView);
        waitForRows(goods, 11);
        // Child 10 is the eleventh row, so its shop name ends with goods number 11.
        assertTrue(((TextView) goods.getChildAt(10).findViewById(R.id.shopName)).getText().toString().endsWith(" 商品11"));
        dragToBottom(scrollView);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多商品了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(11, goods.getAdapter().getItemCount());

        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        waitForRows(goods, 10);
    }

    @Test
    public void goodsListTakesAnEmptyPageASecureIconAndAnItemWithNoCoupons() throws Exception {
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        waitForRows(list, 4);
        // An empty page handed to showGoods appends nothing, so the count stays at the 4 rows
        // already shown.
        PageGoods empty = new PageGoods();
        empty.setRecordList(new ArrayList<Goods>());
        ((FragmentContract.View) activity.getSupportFragmentManager().findFragmentById(R.id.content)).showGoods(empty, 2, false);
        assertEquals(4, list.getAdapter().getItemCount());

        Goods item = new Goods();
        item.setIcon("https://images.example/g1.png");
        item.setTitle("商品1");
        item.setCouponNum(0);
        item.setBiz30Day(10);
        // The adapter is built and bound by hand, outside the list, to check how a single row is
        // drawn.
        GoodsAdapter adapter = new GoodsAdapter(Collections.singletonList(item), activity);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        // The image view's tag holds an object whose "model" field carries the icon address.
        // Reflection reads it because the field is not public.
        assertEquals("https://images.example/g1.png", ReflectionHelpers.getField(row.itemView.findViewById(R.id.shopImgView).getTag(), "model"));
        ProgressBar sold = row.itemView.findViewById(R.id.progressBar);
        // With couponNum 0, the test expects the secondary progress to fill the bar to its
        // maximum.
        assertEquals(sold.getMax(), sold.getSecondaryProgress());
    }

    @Test
    public void categoryListPagesByLastIdAndOpensCoupons() throws Exception {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("title", "超值9块9").putExtra("url", GOODS + "1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        // Category 1 opens with 10 rows. The progress bar is hidden once they are shown.
        waitForRows(list, 10);
        assertEquals("超值9块9", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        // Bringing row 9, the last of 10, on screen asks for the next page, which adds row 11.
        list.scrollToPosition(9);
        waitForRows(list, 11);
        list.scrollToPosition(10);
        // Idling the main looper lays out row 10, so that findViewByPosition can return it.
        shadowOf(Looper.getMainLooper()).idle();
        list.getLayoutManager().findViewByPosition(10).findViewById(R.id.click).performClick();
        assertEquals(coupon(11), opened(activity));

        // A refresh goes back to the first page of 10 rows, dropping the eleventh.
        activity.onRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyAndLastPagesTellTheServersMessage() throws Exception {
        DetailActivity empty = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("title", "空").putExtra("url", GOODS + "9")).setup().get();
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多商品了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycle)).getAdapter().getItemCount());

        // Clears the toast from the empty category so the next wait only passes on a toast from
        // the brand list.
        ShadowToast.reset();
        DetailActivity brand = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("title", "品牌券").putExtra("url", GOODS + "4")).setup().get();
        RecyclerView list = brand.findViewById(R.id.recycle);
        waitForRows(list, 3);
        // all three rows show at once, so the next page is asked for at once
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "没有更多商品了".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void webPageLoadsAndBackWalksItsHistory() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", "http://api.shop.example/h5/banner1")).setup().get();
        WebView web = activity.findViewById(R.id.webView1);
        // The "url" extra is what the web view loads first.
        assertEquals("http://api.shop.example/h5/banner1", shadowOf(web).getLastLoadedUrl());
        // History entries are pushed by hand so the shadow's history holds two pages and back has
        // somewhere to go.
        shadowOf(web).pushEntryToHistory("http://api.shop.example/h5/banner1");
        web.loadUrl("http://api.shop.example/h5/next");
        shadowOf(web).pushEntryToHistory("http://api.shop.example/h5/next");
        // With history behind it, the back key calls goBack once, returns to the first page and
        // keeps the activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals("http://api.shop.example/h5/banner1", web.getUrl());
        assertFalse(activity.isFinishing());

        // the back icon walks the history too, and leaves only at its start
        web.loadUrl("http://api.shop.example/h5/next");
        shadowOf(web).pushEntryToHistory("http://api.shop.example/h5/next");
        // The back icon also calls goBack, raising the count to 2, while the history still has an
        // earlier entry.
        tap(activity.findViewById(R.id.back));
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // This load is not pushed onto the history, so the icon now closes the activity instead of
        // going back.
        web.loadUrl("http://api.shop.example/h5/next");
        tap(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }
}
