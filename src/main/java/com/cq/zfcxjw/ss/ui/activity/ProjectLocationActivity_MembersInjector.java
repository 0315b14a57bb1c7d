/*
 * Gives a ProjectLocationActivity its ProjectLocationPresenter through Dagger member injection:
 * create wraps the provider, and injectMembers takes one presenter from it per call and hands it
 * to the base activity's injector.
 */
package com.cq.zfcxjw.ss.ui.activity;

import com.cq.zfcxjw.ss.presenter.ProjectLocationPresenter;
import com.dortanor.base.core.ui.activity.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectLocationActivity_MembersInjector implements MembersInjector<ProjectLocationActivity> {
  private final Provider<ProjectLocationPresenter> presenterProvider;

  public ProjectLocationActivity_MembersInjector(
      Provider<ProjectLocationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProjectLocationActivity> create(
      Provider<ProjectLocationPresenter> presenterProvider) {
    return new ProjectLocationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProjectLocationActivity instance) {
    // Calling this twice on one activity asks the provider twice, and whether the two results are
    // the same object depends on its scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
