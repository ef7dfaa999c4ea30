package com.quick.screenlock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds its view with createView, then runs initData and initPresenter on it, in that order.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        initData(view, savedInstanceState);
        initPresenter(savedInstanceState);
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData(View view, Bundle savedInstanceState) {
    }

    protected void initPresenter(Bundle savedInstanceState) {
    }
}
