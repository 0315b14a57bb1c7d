/*
 * Builds FindPasswordPresenter objects for the injection graph, each wrapping the
 * AppRetrofitHelper that helperProvider returns at that moment.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPasswordPresenter_Factory implements Factory<FindPasswordPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public FindPasswordPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static FindPasswordPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new FindPasswordPresenter_Factory(helperProvider);
  }

  /**
   * Takes a helper the caller has already resolved, skipping the provider; the result is the same
   * as provideInstance.
   */
  public static FindPasswordPresenter newFindPasswordPresenter(AppRetrofitHelper helper) {
    return new FindPasswordPresenter(helper);
  }

  /**
   * Calls helperProvider.get() once per presenter, so whether presenters share one helper depends
   * on the provider's scope.
   */
  public static FindPasswordPresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new FindPasswordPresenter(helperProvider.get());
  }

  @Override
  public FindPasswordPresenter get() {
    return provideInstance(helperProvider);
  }
}
