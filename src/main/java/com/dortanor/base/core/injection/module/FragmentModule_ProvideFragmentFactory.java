/*
 * Supplies the Fragment held by a FragmentModule. Each get() calls provideFragment again through
 * provideInstance and the static proxy, and the proxy lets other code reach the module method
 * without creating this factory.
 */
package com.dortanor.base.core.injection.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideFragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModule_ProvideFragmentFactory(FragmentModule module) {
    this.module = module;
  }

  public static FragmentModule_ProvideFragmentFactory create(FragmentModule module) {
    return new FragmentModule_ProvideFragmentFactory(module);
  }


  public static Fragment provideInstance(FragmentModule module) {
    return proxyProvideFragment(module);
  }

  public static Fragment proxyProvideFragment(FragmentModule instance) {
    // Throws a NullPointerException with this message if provideFragment returns null.
    return Preconditions.checkNotNull(instance.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Fragment get() {
    return provideInstance(module);
  }
}
