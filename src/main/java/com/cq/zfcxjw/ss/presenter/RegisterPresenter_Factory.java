/*
 * Supplies RegisterPresenter objects to the injection graph, each built around the
 * AppRetrofitHelper obtained from helperProvider when requested.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenter_Factory implements Factory<RegisterPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public RegisterPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static RegisterPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new RegisterPresenter_Factory(helperProvider);
  }

  /**
   * Builds directly from a supplied helper, skipping the provider, for callers that resolved the
   * dependency themselves.
   */
  public static RegisterPresenter newRegisterPresenter(AppRetrofitHelper helper) {
    return new RegisterPresenter(helper);
  }

  public static RegisterPresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new RegisterPresenter(helperProvider.get());
  }

  @Override
  public RegisterPresenter get() {
    return provideInstance(helperProvider);
  }
}
