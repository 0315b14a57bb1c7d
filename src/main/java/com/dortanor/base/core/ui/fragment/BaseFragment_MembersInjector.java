/*
 * Sets BaseFragment.mPresenter to a presenter from presenterProvider, following the same pattern
 * as the activity injector but typed only on the presenter. The static injectMPresenter lets a
 * caller assign a presenter it already holds without going through a provider.
 */
package com.dortanor.base.core.ui.fragment;

import com.dortanor.base.core.presenter.IBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<P extends IBasePresenter>
    implements MembersInjector<BaseFragment<P>> {
  private final Provider<P> presenterProvider;

  public BaseFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <P extends IBasePresenter> MembersInjector<BaseFragment<P>> create(
      Provider<P> presenterProvider) {
    return new BaseFragment_MembersInjector<P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<P> instance) {
    // presenterProvider.get() runs on every injection, and the provider's scoping decides whether
    // fragments share one presenter.
    injectMPresenter(instance, presenterProvider.get());
  }

  public static <P extends IBasePresenter> void injectMPresenter(
      BaseFragment<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
