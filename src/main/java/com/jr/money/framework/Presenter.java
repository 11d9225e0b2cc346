package com.jr.money.framework;

/**
 * Lifecycle hooks that the base activity and fragment call on their presenter.
 */
public interface Presenter {

    // called when the view resumes
    void onResume();

    // called when the view pauses or its views are destroyed
    void onPause();
}
