/*
 * Fills in a HomeFragment's presenter after construction: create keeps a HomePresenter provider,
 * and injectMembers resolves it and routes the result through the base-fragment injector rather
 * than the activity one.
 */
package com.cq.zfcxjw.ss.ui.fragment;

import com.cq.zfcxjw.ss.presenter.HomePresenter;
import com.dortanor.base.core.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> presenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> presenterProvider) {
    return new HomeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // There is one provider lookup per call, and sharing across fragments follows the provider's
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
