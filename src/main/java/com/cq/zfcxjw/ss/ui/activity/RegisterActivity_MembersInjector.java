/*
 * Provides RegisterActivity with a RegisterPresenter through Dagger's MembersInjector: a stored
 * provider is resolved inside injectMembers and the result is passed to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.RegisterPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Nothing is cached here, so each injection triggers a new provider lookup, and the provider's
    // scope decides sharing.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
