/*
 * Builds an OkHttpClient by asking builderProvider for an OkHttpClient.Builder and passing it to
 * the module's provideClient. The builder is fetched on every get(), so whether clients share a
 * builder depends on the provider supplied. In DaggerAppComponent both that provider and this
 * factory are memoized.
 */
package com.dortanor.base.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final HttpModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public HttpModule_ProvideClientFactory(HttpModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static HttpModule_ProvideClientFactory create(HttpModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new HttpModule_ProvideClientFactory(module, builderProvider);
  }


  public static OkHttpClient provideInstance(HttpModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    // The builder is resolved before provideClient runs, so an exception from the builder provider
    // stops the call before the module is reached.
    return proxyProvideClient(module, builderProvider.get());
  }

  public static OkHttpClient proxyProvideClient(HttpModule instance, OkHttpClient.Builder builder) {
    // A null client from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideClient(builder), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, builderProvider);
  }
}
