/*
 * Creates AppRetrofitHelper instances for injection, each wrapping an AppApis value. get() and
 * provideInstance() take that value from the stored provider, while newAppRetrofitHelper takes one
 * passed in directly.
 */
package com.cq.zfcxjw.ss.data.net;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRetrofitHelper_Factory implements Factory<AppRetrofitHelper> {
  private final Provider<AppApis> mApiServiceProvider;

  public AppRetrofitHelper_Factory(Provider<AppApis> mApiServiceProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
  }

  @Override
  public AppRetrofitHelper get() {
    return provideInstance(mApiServiceProvider);
  }

  public static AppRetrofitHelper_Factory create(Provider<AppApis> mApiServiceProvider) {
    return new AppRetrofitHelper_Factory(mApiServiceProvider);
  }

  /**
   * Asks the provider again on each call, so each helper gets whatever AppApis the provider
   * returns at that moment.
   */
  public static AppRetrofitHelper provideInstance(Provider<AppApis> mApiServiceProvider) {
    return new AppRetrofitHelper(mApiServiceProvider.get());
  }

  public static AppRetrofitHelper newAppRetrofitHelper(AppApis mApiService) {    return new AppRetrofitHelper(mApiService);
  }
}
