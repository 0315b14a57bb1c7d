/*
 * Produces LoginPresenter objects, each built around an AppRetrofitHelper resolved through the
 * stored provider when get is called.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public LoginPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static LoginPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new LoginPresenter_Factory(helperProvider);
  }

  /**
   * Bypasses the provider and wraps a helper the caller already holds, with the same construction
   * as provideInstance.
   */
  public static LoginPresenter newLoginPresenter(AppRetrofitHelper helper) {
    return new LoginPresenter(helper);
  }

  public static LoginPresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new LoginPresenter(helperProvider.get());
  }

  @Override
  public LoginPresenter get() {
    return provideInstance(helperProvider);
  }
}
