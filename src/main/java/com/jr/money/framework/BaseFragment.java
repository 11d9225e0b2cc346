/*
 * Fragment base that inflates getLayoutId without attaching it to the container, binds views to
 * the inflated view, then runs initView and after that createPresenter. The presenter gets
 * onResume on each resume. When the view is destroyed, the bindings are released and the presenter
 * gets onPause.
 */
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
 * Fragment counterpart of BaseActivity. getLayoutId supplies the layout id and initView sets up the
 * views.
 */
public abstract class BaseFragment<T extends Presenter> extends Fragment {

    private T presenter;
    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        presenter = createPresenter();
        return view;

    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract T createPresenter();

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.onPause();
        }
    }
}
