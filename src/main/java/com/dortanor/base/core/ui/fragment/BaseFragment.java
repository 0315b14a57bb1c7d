/*
 * Setup follows the fragment's view, not the fragment itself. onAttach keeps the context,
 * onCreateView inflates getLayoutId, and onViewCreated runs initInject, attaches any presenter,
 * then calls the two subclass hooks. onDestroyView detaches the presenter. A fragment whose view
 * is destroyed and recreated, as on the back stack, therefore runs initInject and initEventAndData
 * again for each new view. Unlike the activity base, a presenter is optional here: a fragment
 * whose initInject injects nothing works without one.
 */
package com.dortanor.base.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortanor.base.core.common.CoreApplication;
import com.dortanor.base.core.injection.component.AppComponent;
import com.dortanor.base.core.injection.module.FragmentModule;
import com.dortanor.base.core.presenter.IBasePresenter;
import com.dortanor.base.core.presenter.view.IBaseView;
import com.dortanor.base.core.ui.activity.SimpleActivity;

import javax.inject.Inject;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 描述: MVP的fragment基类. Once the view is made: initInject (sets mPresenter), the presenter is
 * attached to this fragment, then initEventAndData and initListeners. The presenter is detached
 * with the view. P is raw, as BaseFragment_MembersInjector declares it.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseFragment<P extends IBasePresenter> extends SupportFragment {

    // Stays null until initInject injects it, and every use below checks for null.
    @Inject
    protected P mPresenter;

    protected Context mContext;

    /**
     * The host activity, null when it is not a SimpleActivity.
     */
    protected SimpleActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // With any other host, mActivity is null, so calls such as showLoading or addSubscribe
        // through it need a check.
        mActivity = context instanceof SimpleActivity ? (SimpleActivity) context : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInject();
        if (mPresenter != null) {
            // This is a checked cast, so a fragment that has a presenter but does not implement
            // IBaseView throws ClassCastException here.
            mPresenter.attachView((IBaseView) this);
        }
        initEventAndData();
        initListeners();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Runs before super, while the view still exists, so the presenter's subscriptions are
            // cleared before the view is torn down.
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected AppComponent getAppComponent() {
        return CoreApplication.instance().getAppComponent();
    }

    protected FragmentModule getFragmentModule() {
        // Each call makes a new module bound to this fragment.
        return new FragmentModule(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initInject();

    protected abstract void initEventAndData();

    protected abstract void initListeners();
}
