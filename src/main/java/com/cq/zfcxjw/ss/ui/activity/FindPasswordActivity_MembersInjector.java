/*
 * Supplies a FindPasswordActivity with its FindPasswordPresenter through Dagger's MembersInjector
 * contract: create or the constructor wraps a presenter provider, and injectMembers later fills in
 * the activity that already exists.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.FindPasswordPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindPasswordActivity_MembersInjector implements MembersInjector<FindPasswordActivity> {
  private final Provider<FindPasswordPresenter> presenterProvider;

  public FindPasswordActivity_MembersInjector(Provider<FindPasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FindPasswordActivity> create(
      Provider<FindPasswordPresenter> presenterProvider) {
    return new FindPasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FindPasswordActivity instance) {
    // Each call asks the provider again, so whether activities share one presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
