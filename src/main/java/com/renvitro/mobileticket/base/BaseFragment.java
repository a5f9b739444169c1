/*
 * Base for fragments: a subclass supplies a layout id and may override initView, and it shares
 * context and rootView with this class. View binding lives from onCreateView until onDestroyView.
 */
package com.renvitro.mobileticket.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment that inflates getLayoutId(), binds its views, then calls initView().
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Binding runs first, so bound view fields are already set when initView runs.
        initView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
