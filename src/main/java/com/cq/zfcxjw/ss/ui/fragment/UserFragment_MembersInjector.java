/*
 * Gives an existing UserFragment its UserPresenter: the provider captured by create is resolved on
 * each injectMembers call and handed to the base-fragment presenter injection.
 */
package com.cq.zfcxjw.ss.ui.fragment;

import com.cq.zfcxjw.ss.presenter.UserPresenter;
import com.dortanor.base.core.ui.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  private final Provider<UserPresenter> presenterProvider;

  public UserFragment_MembersInjector(Provider<UserPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserFragment> create(Provider<UserPresenter> presenterProvider) {
    return new UserFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // Repeated calls repeat the lookup, so whether one presenter is shared depends on the
    // provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
