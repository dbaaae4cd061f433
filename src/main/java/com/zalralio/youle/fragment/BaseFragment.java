/*
 * Base fragment that inflates the layout id returned by setLayoutResouceId. It then runs initData,
 * initView and setListener in that order; each is a no-op unless overridden.
 */
package com.zalralio.youle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private View rootView;

    protected abstract int setLayoutResouceId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(setLayoutResouceId(), container, false);
        // initData runs before initView, so views can be filled from the arguments; getArguments
        // may be null.
        initData(getArguments());
        initView();
        setListener();
        return rootView;
    }

    protected void initData(Bundle arguments) {
    }

    protected void initView() {
    }

    protected void setListener() {
    }

    /**
     * Searches inside rootView, so it only works once onCreateView has inflated it.
     */
    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
