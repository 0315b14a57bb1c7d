/*
 * Supplies the AppCompatActivity held by an ActivityModule. get() goes through provideInstance to
 * the module's provideActivity on every call, with no caching, and a null result is rejected with
 * an exception.
 */
package com.dortanor.base.core.injection.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<AppCompatActivity> {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }


  public static AppCompatActivity provideInstance(ActivityModule module) {
    return proxyProvideActivity(module);
  }

  public static AppCompatActivity proxyProvideActivity(ActivityModule instance) {
    // Throws a NullPointerException with this message if provideActivity returns null, because the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppCompatActivity get() {
    return provideInstance(module);
  }
}
