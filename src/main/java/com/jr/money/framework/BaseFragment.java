package com.jr.money.framework;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity. Here onStop2 supplies the layout id and onLoop sets up the
 * views.
 */
public abstract class BaseFragment<T extends Presenter> extends Fragment {

    private T presenter;
    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(onStop2(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding and before the presenter is created.
        onLoop();
        presenter = createPresenter();
        return view;

    }

    @LayoutRes
    protected abstract int onStop2();

    protected abstract void onLoop();

    protected abstract T createPresenter();

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onDestroyView, this has no null check, so createPresenter must not return null
        // here.
        presenter.onStop2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            // Releases the presenter together with the views.
            presenter.onLoop();
        }
    }
}
