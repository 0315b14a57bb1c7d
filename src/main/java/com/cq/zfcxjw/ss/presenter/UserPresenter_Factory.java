/*
 * Creates UserPresenter objects for the injection graph, each receiving the AppRetrofitHelper that
 * helperProvider returns at construction time.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPresenter_Factory implements Factory<UserPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public UserPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static UserPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new UserPresenter_Factory(helperProvider);
  }

  public static UserPresenter newUserPresenter(AppRetrofitHelper helper) {
    return new UserPresenter(helper);
  }

  /**
   * One provider lookup per presenter; two calls give two distinct presenters, which may share a
   * helper if the provider returns the same one.
   */
  public static UserPresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new UserPresenter(helperProvider.get());
  }

  @Override
  public UserPresenter get() {
    return provideInstance(helperProvider);
  }
}
