/*
 * Fills the mPresenter field of a BaseActivity with a presenter taken from presenterProvider.
 * Because the field is written directly, it cannot be private. Whether repeated injection yields a
 * new presenter depends on how the provider is scoped.
 */
package com.dortanor.base.core.ui.activity;

import com.dortanor.base.core.presenter.IBasePresenter;
import com.dortanor.base.core.presenter.view.IBaseView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<V extends IBaseView, P extends IBasePresenter<V>>
    implements MembersInjector<BaseActivity<V, P>> {
  private final Provider<P> presenterProvider;

  public BaseActivity_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <V extends IBaseView, P extends IBasePresenter<V>> MembersInjector<BaseActivity<V, P>> create(
      Provider<P> presenterProvider) {
    return new BaseActivity_MembersInjector<V, P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<V, P> instance) {
    // Each call asks the provider again, so injecting the same activity twice may replace its
    // presenter.
    injectMPresenter(instance, presenterProvider.get());
  }

  public static <V extends IBaseView, P extends IBasePresenter<V>> void injectMPresenter(
      BaseActivity<V, P> instance, P mPresenter) {
    // A direct field write that overwrites any presenter already set, including with a null if one
    // is passed in.
    instance.mPresenter = mPresenter;
  }
}
