/*
 * Supplies AppApis to the injection graph by passing a Retrofit instance from retrofitProvider
 * into AppDiModule.provideService. Nothing is cached here, so each get call runs the module method
 * again. A null result stops at once instead of reaching the classes that inject it.
 */
package com.cq.zfcxjw.ss.injection.module;

import com.cq.zfcxjw.ss.data.net.AppApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppDiModule_ProvideServiceFactory implements Factory<AppApis> {
  private final AppDiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppDiModule_ProvideServiceFactory(AppDiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AppDiModule_ProvideServiceFactory create(AppDiModule module, Provider<Retrofit> retrofitProvider) {
    return new AppDiModule_ProvideServiceFactory(module, retrofitProvider);
  }

  public static AppApis provideInstance(AppDiModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideService(module, retrofitProvider.get());
  }

  public static AppApis proxyProvideService(AppDiModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when provideService returns
    // null, so any AppApis handed out by this factory is non-null.
    return Preconditions.checkNotNull(instance.provideService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppApis get() {
    return provideInstance(module, retrofitProvider);
  }
}
