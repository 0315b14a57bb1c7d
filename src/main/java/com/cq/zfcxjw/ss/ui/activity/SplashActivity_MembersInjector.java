/*
 * Injects a SplashPresenter into an existing SplashActivity, using a provider kept from create and
 * the common base-activity presenter injection.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.SplashPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The provider lookup happens on each call, so presenter creation waits until an activity is
    // injected.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
