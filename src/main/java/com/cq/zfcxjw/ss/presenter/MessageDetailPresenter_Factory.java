/*
 * Builds MessageDetailPresenter objects whose only dependency, an AppRetrofitHelper, comes from
 * helperProvider at construction time.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageDetailPresenter_Factory implements Factory<MessageDetailPresenter> {
  private final Provider<AppRetrofitHelper> helperProvider;

  public MessageDetailPresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MessageDetailPresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new MessageDetailPresenter_Factory(helperProvider);
  }

  public static MessageDetailPresenter newMessageDetailPresenter(AppRetrofitHelper helper) {
    return new MessageDetailPresenter(helper);
  }

  /**
   * The helper is fetched here rather than in the constructor, so creating the factory does not
   * yet build a helper, and each call asks the provider again.
   */
  public static MessageDetailPresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new MessageDetailPresenter(helperProvider.get());
  }

  @Override
  public MessageDetailPresenter get() {
    return provideInstance(helperProvider);
  }
}
