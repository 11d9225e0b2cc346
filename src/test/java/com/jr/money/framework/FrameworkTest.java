/*
 * Robolectric tests of BaseActivity and BaseFragment through two small subclasses that log each
 * hook into the static events list. In the activity, the logged order shows the views are set up
 * first. The presenter is then created with the layout already present, and its onResume and
 * onPause follow the host's resume and pause. The activity test also shows and hides the loading
 * dialog through the base class.
 */
package com.jr.money.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;

import com.jr.money.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The base screen and fragment build their views, create their presenter and drive its
 * resume/pause hooks; the base screen shows and hides the loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * Static because the nested subclasses are built by the framework and cannot reach a test
     * instance. The tests that check it clear it first.
     */
    static final List<String> events = new ArrayList<>();

    static class RecordingPresenter implements Presenter {
        public void onResume() { events.add("resume"); }
        public void onPause() { events.add("pause"); }
    }

    public static class Screen extends BaseActivity<Presenter> {
        protected int getLayoutId() { return R.layout.dialog_show_liuliang; }
        protected Presenter createPresenter() {
            // Records whether the layout's view can already be found, which shows the content view
            // is set before the presenter is made.
            events.add("presenter " + (findViewById(R.id.show_liuliang) != null));
            return new RecordingPresenter();
        }
        protected void initViews() { events.add("views"); }
    }

    public static class Part extends BaseFragment<Presenter> {
        protected int getLayoutId() { return R.layout.dialog_show_liuliang; }
        protected void initView() { events.add("fragment views"); }
        protected Presenter createPresenter() { return new RecordingPresenter(); }
    }

    @Test
    public void screenRunsItsPresenterThroughItsLife() {
        events.clear();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // loadingDialog is read straight from the base class to check the tip text.
        screen.showLoading("注册中...");
        assertTrue(screen.loadingDialog.isShowing());
        assertEquals("注册中...", ((TextView) screen.loadingDialog.findViewById(R.id.loading_tips)).getText().toString());
        screen.hideLoading();
        assertFalse(screen.loadingDialog.isShowing());
        controller.pause();
        // resume comes from setup and pause from controller.pause; views comes before presenter
        // creation.
        assertEquals("[views, presenter true, resume, pause]", events.toString());
    }

    @Test
    public void screenLayoutIsBuiltWithTheCompatWidgets() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // The layout's text view comes out as AppCompatTextView, so the screen inflates through
        // the compat widgets.
        assertTrue(screen.findViewById(R.id.show_liuliang) instanceof AppCompatTextView);
    }

    @Test
    public void fragmentRunsItsPresenterThroughItsLife() {
        events.clear();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Part part = new Part();
        // commitNow runs the add at once, so the fragment's view exists for the next check.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        assertTrue(part.getView().findViewById(R.id.show_liuliang) != null);
        // Removing the fragment drives onPause; the list shows initView ran before resume.
        host.getSupportFragmentManager().beginTransaction().remove(part).commitNow();
        assertEquals("[fragment views, resume, pause]", events.toString());
    }
}
