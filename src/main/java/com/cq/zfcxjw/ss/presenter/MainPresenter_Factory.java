/*
 * Builds MainPresenter objects for injection, resolving an AppRetrofitHelper from helperProvider
 * and handing it to the constructor on every request.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public MainPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MainPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new MainPresenter_Factory(helperProvider);
  }

  public static MainPresenter newMainPresenter(AppRetrofitHelper helper) {
    return new MainPresenter(helper);
  }

  public static MainPresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new MainPresenter(helperProvider.get());
  }

  @Override
  public MainPresenter get() {
    // Each get produces a separate MainPresenter, so a caller that needs one shared presenter must
    // keep the result.
    return provideInstance(helperProvider);
  }
}
