/*
 * Hands out new MessagePresenter objects, each constructed with the AppRetrofitHelper that
 * helperProvider returns when get runs.
 */
package com.cq.zfcxjw.ss.presenter;

import com.cq.zfcxjw.ss.data.net.AppRetrofitHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagePresenter_Factory implements Factory<MessagePresenter> {
  /**
   * Stored unresolved; nothing is fetched until get or provideInstance runs, so building this
   * factory never builds a helper.
   */
  private final Provider<AppRetrofitHelper> helperProvider;

  public MessagePresenter_Factory(Provider<AppRetrofitHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MessagePresenter_Factory create(Provider<AppRetrofitHelper> helperProvider) {
    return new MessagePresenter_Factory(helperProvider);
  }

  public static MessagePresenter newMessagePresenter(AppRetrofitHelper helper) {
    return new MessagePresenter(helper);
  }

  public static MessagePresenter provideInstance(Provider<AppRetrofitHelper> helperProvider) {
    return new MessagePresenter(helperProvider.get());
  }

  @Override
  public MessagePresenter get() {
    return provideInstance(helperProvider);
  }
}
