/*
 * Builds SplashPresenter objects, taking the required AppRetrofitHelper from helperProvider each
 * time one is requested.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public SplashPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static SplashPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new SplashPresenter_Factory(helperProvider);
  }

  public static SplashPresenter newSplashPresenter(AppRetrofitHelper helper) {
    return new SplashPresenter(helper);
  }

  public static SplashPresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new SplashPresenter(helperProvider.get());
  }

  /**
   * Delegates to provideInstance with the stored provider, so every get yields a fresh
   * SplashPresenter instead of a cached one.
   */
  @Override
  public SplashPresenter get() {
    return provideInstance(helperProvider);
  }
}
