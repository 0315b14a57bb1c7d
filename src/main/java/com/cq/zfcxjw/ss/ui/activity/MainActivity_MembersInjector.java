/*
 * Fills in a MainActivity's presenter after the activity is constructed, using the MainPresenter
 * provider captured by create and the base-activity injection helper.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.MainPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<MainPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is queried on every injection, and its scope decides whether the presenter is
    // new or shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
