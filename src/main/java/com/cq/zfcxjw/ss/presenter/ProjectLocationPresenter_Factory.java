/*
 * Creates ProjectLocationPresenter instances, pulling one AppRetrofitHelper from helperProvider
 * per presenter and passing it to the constructor.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectLocationPresenter_Factory implements Factory<ProjectLocationPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public ProjectLocationPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static ProjectLocationPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new ProjectLocationPresenter_Factory(helperProvider);
  }

  public static ProjectLocationPresenter newProjectLocationPresenter(AppRetrofitHelper helper) {
    return new ProjectLocationPresenter(helper);
  }

  /**
   * Resolves the helper first, then constructs, so a failure inside the provider surfaces here
   * before any presenter exists.
   */
  public static ProjectLocationPresenter provideInstance(
      Provider<AppRetrofitHelper> helperProvider) {
    return new ProjectLocationPresenter(helperProvider.get());
  }

  @Override
  public ProjectLocationPresenter get() {
    return provideInstance(helperProvider);
  }
}
