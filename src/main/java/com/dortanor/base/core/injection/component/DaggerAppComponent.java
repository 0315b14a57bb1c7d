/*
 * Builds the application's object graph. A Builder collects an AppModule and an HttpModule,
 * build() rejects either one if missing, and the constructor wires one provider per binding. Each
 * provider is wrapped by DoubleCheck, so its module method runs at most once per component and
 * later calls return the same instance. Retrofit depends on the Retrofit builder and the
 * OkHttpClient, and the client depends on the OkHttp builder, so the first request for Retrofit
 * pulls in all three lazily.
 */
package com.dortanor.base.core.injection.component;

import android.content.Context;

import com.dortanor.base.core.injection.module.AppModule;
import com.dortanor.base.core.injection.module.AppModule_ProvideContextFactory;
import com.dortanor.base.core.injection.module.HttpModule;
import com.dortanor.base.core.injection.module.HttpModule_ProvideClientFactory;
import com.dortanor.base.core.injection.module.HttpModule_ProvideOkHttpBuilderFactory;
import com.dortanor.base.core.injection.module.HttpModule_ProvideRetrofitBuilderFactory;
import com.dortanor.base.core.injection.module.HttpModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> provideOkHttpBuilderProvider;

  private Provider<OkHttpClient> provideClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Providers are assigned in dependency order. The client provider must exist before the
    // Retrofit provider captures it, and the OkHttp builder provider must exist before the client
    // provider does; otherwise a null field would be captured.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(HttpModule_ProvideRetrofitBuilderFactory.create(builder.httpModule));
    this.provideOkHttpBuilderProvider = DoubleCheck.provider(HttpModule_ProvideOkHttpBuilderFactory.create(builder.httpModule));
    this.provideClientProvider = DoubleCheck.provider(HttpModule_ProvideClientFactory.create(builder.httpModule, provideOkHttpBuilderProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(HttpModule_ProvideRetrofitFactory.create(builder.httpModule, provideRetrofitBuilderProvider, provideClientProvider));
  }

  @Override
  public Context context() {
    // Returns the same Context on every call, created on the first call.
    return provideContextProvider.get();
  }

  @Override
  public Retrofit provideRetrofit() {
    // The first call builds the Retrofit builder, the OkHttp builder and the client. Later calls
    // return the cached Retrofit.
    return provideRetrofitProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private HttpModule httpModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws here on a null module, so the error appears at the setter call rather
      // than at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder httpModule(HttpModule httpModule) {
      this.httpModule = Preconditions.checkNotNull(httpModule);
      return this;
    }

    public AppComponent build() {
      // Throws if either setter was never called, because both modules are required to create the
      // providers in initialize.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(httpModule, HttpModule.class);
      return new DaggerAppComponent(this);
    }
  }
}
