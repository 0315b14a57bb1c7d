/*
 * Injects a LoginPresenter into an existing LoginActivity: the provider passed to create is kept,
 * and each injectMembers call takes a presenter from it and passes it to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.LoginPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The presenter is fetched when injection happens, not when the injector is built.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
