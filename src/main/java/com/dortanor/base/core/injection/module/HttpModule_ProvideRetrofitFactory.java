/*
 * Produces the Retrofit instance by resolving a Retrofit.Builder and an OkHttpClient from their
 * providers and handing both to HttpModule.provideRetrofit. The client provider in turn resolves
 * an OkHttpClient.Builder, so one get() here can trigger up to four module calls on a cold graph.
 * Nothing is cached here; DaggerAppComponent wraps this factory in DoubleCheck to keep a single
 * Retrofit.
 */
package com.dortanor.base.core.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final HttpModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> clientProvider;

  public HttpModule_ProvideRetrofitFactory(HttpModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  public static HttpModule_ProvideRetrofitFactory create(HttpModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    return new HttpModule_ProvideRetrofitFactory(module, builderProvider, clientProvider);
  }


  public static Retrofit provideInstance(HttpModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
    // Arguments are evaluated left to right, so the Retrofit builder is resolved before the
    // client. An exception from either provider stops the call before provideRetrofit runs.
    return proxyProvideRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static Retrofit proxyProvideRetrofit(HttpModule instance, Retrofit.Builder builder,
      OkHttpClient client) {
    // A null Retrofit from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofit(builder, client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, builderProvider, clientProvider);
  }
}
