/*
 * Creates HomePresenter instances on demand: get delegates to provideInstance, which resolves an
 * AppRetrofitHelper from the stored provider and passes it to the constructor.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public HomePresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static HomePresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new HomePresenter_Factory(helperProvider);
  }

  public static HomePresenter newHomePresenter(AppRetrofitHelper helper) {
    return new HomePresenter(helper);
  }

  /**
   * No instance is kept, so each call yields a new presenter holding whatever helper the provider
   * returns for that call.
   */
  public static HomePresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new HomePresenter(helperProvider.get());
  }

  @Override
  public HomePresenter get() {
    return provideInstance(helperProvider);
  }
}
