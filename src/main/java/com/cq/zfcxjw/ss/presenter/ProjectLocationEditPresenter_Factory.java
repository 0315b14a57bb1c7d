/*
 * Builds ProjectLocationEditPresenter objects for injection. The static create and
 * newProjectLocationEditPresenter methods give two routes: through the stored provider, or
 * straight from a helper the caller already has.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectLocationEditPresenter_Factory implements Factory<ProjectLocationEditPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public ProjectLocationEditPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  /**
   * Only stores the provider; no presenter or helper exists until get is called on the returned
   * factory.
   */
  public static ProjectLocationEditPresenter_Factory create(
      Provider<AppRetrofitHelper> helperProvider) {
    return new ProjectLocationEditPresenter_Factory(helperProvider);
  }

  public static ProjectLocationEditPresenter newProjectLocationEditPresenter(
      AppRetrofitHelper helper) {
    return new ProjectLocationEditPresenter(helper);
  }

  /**
   * Each call fetches a helper and builds a new presenter; no presenter is cached between calls.
   */
  public static ProjectLocationEditPresenter provideInstance(
      Provider<AppRetrofitHelper> helperProvider) {
    return new ProjectLocationEditPresenter(helperProvider.get());
  }

  @Override
  public ProjectLocationEditPresenter get() {
    return provideInstance(helperProvider);
  }
}
